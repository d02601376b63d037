/*
 * Adapter for the main contact list that groups rows under letter headers and maps a letter to the
 * first row of its section. It wraps the caller's list directly and sorts it in place with
 * ContactComparator, so the caller's list order changes too. Section letters come from
 * PinyinUtils.getFirstLetter on each display info, with anything not alphabetic grouped as "#".
 * SectionLetterRunnable reads currentDisplayInfo and writes currentSection, so every caller sets
 * the first, runs it, then reads the second before the next run.
 */
package com.zenrivel.email.ui.compose.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.contact.pinyin.PinyinUtils;
import com.zenrivel.email.ui.compose.contact.sort.ContactComparator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Contact list adapter that shows a letter header above each section.
 */
public class IndexedContactAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Internal class : Hold child view.
	 */
	static class IndexedContactViewHolder {
		CircleImageView avatarView;
		TextView nameView;
		TextView emailView;
		TextView catalogView;
	}

	/**
	 * Internal runnable : Sort contacts.
	 */
	class IndexedContactSortRunnable implements Runnable {

		@Override
		public void run() {

			java.util.Collections.sort(contacts, new ContactComparator());
		}

	}

	/**
	 * Internal runnable : parse the section letter.
	 */
	class SectionLetterRunnable implements Runnable {

		@Override
		public void run() {

			currentSection = toSectionLetter(PinyinUtils
					.getFirstLetter(currentDisplayInfo));
		}
	}

	private List<com.zenrivel.email.data.entity.Contact> contacts;

	private LayoutInflater inflater;

	/**
	 * Input and output of SectionLetterRunnable, shared by getView and getPositionForSection; they
	 * hold meaningful values only right after a run.
	 */
	String currentDisplayInfo;
	String currentSection;

	public IndexedContactAdapter(Context pContext, List<com.zenrivel.email.data.entity.Contact> pContacts) {

		this.inflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.contacts = pContacts;
		new IndexedContactSortRunnable().run();
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	/**
	 * Scans from the top and returns the first row whose upper-cased section letter equals the
	 * given character code, or -1 when none does; for example 'B' (66) finds the first contact
	 * under "B", and '#' finds the first one whose section is "#".
	 */
	public int getPositionForSection(int sectionHeaderLetter) {

		for (int i = 0; i < contacts.size(); i++) {

			currentDisplayInfo = contacts.get(i).getDisplayInfo();
			new SectionLetterRunnable().run();

			if (currentSection.toUpperCase().charAt(0) == sectionHeaderLetter) {

				return i;
			}
		}
		return -1;
	}

	public int getSectionForPosition(int arg0) {
		return 0;
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		IndexedContactViewHolder holder;

		com.zenrivel.email.data.entity.Contact contact = contacts.get(position);

		if (convertView == null) {

			convertView = this.inflater
					.inflate(R.layout.contact_listview_item, null);

			holder = new IndexedContactViewHolder();
			holder.catalogView = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			holder.emailView = (TextView) convertView
					.findViewById(R.id.contactitem_email);

			convertView.setTag(holder);
		} else {
			holder = (IndexedContactViewHolder) convertView.getTag();
		}

		currentDisplayInfo = contact.getDisplayInfo();
		new SectionLetterRunnable().run();

		String catalog = currentSection.toUpperCase();

		// The header shows on the first row and wherever this row's section differs from the
		// previous row's; with Anna, Alan, Bob the rows show "A", nothing, "B". A letter repeats
		// if its contacts are not adjacent.
		if (position == 0) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(catalog);
		} else {
			// Computing the previous row's section overwrites the shared fields, which is why
			// catalog was captured first.
			currentDisplayInfo = contacts.get(position - 1).getDisplayInfo();
			new SectionLetterRunnable().run();

			String lastCatalog = currentSection.toUpperCase();

			if (catalog.equals(lastCatalog)) {
				holder.catalogView.setVisibility(View.GONE);
			} else {
				holder.catalogView.setVisibility(View.VISIBLE);
				holder.catalogView.setText(catalog);
			}

		}

		holder.avatarView.setImageResource(R.drawable.ic_avatar_default);
		holder.nameView.setText(contact.getDisplayInfo());
		holder.emailView.setText(contact.email);

		return convertView;

	}

	/**
	 * Returns the given letter if it is alphabetic, otherwise "#".
	 */
	public String toSectionLetter(String letter) {

		// The whole string must be one or more ASCII letters; "b" stays "b", while "3", "é" or an
		// empty string become "#".
		if (Pattern.matches("[a-zA-Z]+", letter)) {
			return letter;
		} else {
			return "#";
		}
	}
}
