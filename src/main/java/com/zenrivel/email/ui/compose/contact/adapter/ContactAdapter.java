/*
 * Adapter for the search results list that keeps its own copy of the contacts, sorted with
 * ContactComparator. The constructor and replaceContacts both copy the given list and sort the
 * copy, and replaceContacts also refreshes the view. Later changes to the caller's list are not
 * seen until the next replaceContacts. Rows reuse recycled views through a holder stored in the
 * view tag.
 */
package com.zenrivel.email.ui.compose.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.contact.sort.ContactComparator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter {

	/**
	 * Internal class : Hold child view.
	 */
	static class ContactViewHolder {
		CircleImageView avatarView;
		TextView nameView;
		TextView emailView;
	}

	/**
	 * Internal class : Runnable when sort contacts.
	 */
	class ContactSortRunnable implements Runnable {

		@Override
		public void run() {

			java.util.Collections.sort(contacts, new ContactComparator());
		}
	}

	private List<com.zenrivel.email.data.entity.Contact> contacts;
	private LayoutInflater inflater;

	public ContactAdapter(Context pContext, List<com.zenrivel.email.data.entity.Contact> daoCons) {

		this.inflater = (LayoutInflater) pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contacts = new ArrayList<com.zenrivel.email.data.entity.Contact>();
		// A null list leaves the adapter empty instead of failing.
		if (daoCons != null) {
			this.contacts.addAll(daoCons);
		}
		// run() is called directly, not on another thread, so the copy is sorted before the
		// constructor returns.
		new ContactSortRunnable().run();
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;

		com.zenrivel.email.data.entity.Contact contact = contacts.get(position);

		String nickName = "";

		nickName = contact.getDisplayInfo();

		String email = contact.email;

		// A row is inflated with no parent only when no recycled row is offered; recycled rows
		// carry their holder as the tag, saving repeated findViewById calls.
		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.contact_list_item,null);

			holder = new ContactViewHolder();

			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			holder.emailView = (TextView) convertView
					.findViewById(R.id.contactitem_email);

			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		// Every row is reset to the default avatar, so a recycled row never keeps an earlier
		// image.
		holder.avatarView
				.setImageResource(R.drawable.ic_avatar_default);

		holder.nameView.setText(nickName);
		holder.emailView.setText(email);

		return convertView;

	}

	public void replaceContacts(List<com.zenrivel.email.data.entity.Contact> daoCons) {
		this.contacts.clear();
		if (daoCons != null) {
			this.contacts.addAll(daoCons);
		}
		new ContactSortRunnable().run();
		// Makes the list redraw from the new sorted copy.
		notifyDataSetChanged();
	}
}
