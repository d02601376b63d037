/*
 * Supplies contact suggestions as rows showing a name, an email and a letter avatar. The
 * constructor copies the contacts and builds a parallel list of normalized name and email entries.
 * ContactFilter matches typed text against those entries and refills this adapter's items with the
 * matching contacts.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestAccountAdapter extends ArrayAdapter<Contact> {

    Filter filter;

    /**
     * When true, ContactFilter returns empty results instead of matching.
     */
    boolean filterLocked;

    List<Contact> filteredContacts;

    /**
     * Same order and size as contacts; ContactFilter relies on index i naming the same contact in
     * both.
     */
    ArrayList<SuggestEntry> suggestions;
    private boolean useSmallLayout;

    private final String tag = "SuggestAccountAdapter";
    private List<Contact> originalContacts;

    List<Contact> contacts;

    class SuggestEntry {

        /**
         * Stored normalized so each filtering pass compares against ready values.
         */
        String displayName;

        String email;

        public SuggestEntry(String display, String email) {
            this.displayName = StringUtils.normalize(display);
            this.email = StringUtils.normalize(email);
        }

        public String getDisplayName() {
            return this.displayName;
        }
    }

    public SuggestAccountAdapter(Context context, List<Contact> list) {
        super(context, android.R.layout.simple_list_item_1, list);
        this.filterLocked = false;
        this.filter = new ContactFilter(this);
        this.originalContacts = list;
        // contacts must be set before buildSuggestions, which reads it.
        contacts = new ArrayList<>(list);
        filteredContacts = new ArrayList<>(list);
        buildSuggestions();
        useSmallLayout = false;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reads the adapter's current items, which are what the last filter pass published.
        Contact contact = getItem(i);
        if (view == null) {
            // An existing row view is reused, and only its text and avatar are reset.
            view = LayoutInflater.from(getContext()).inflate(useSmallLayout ? R.layout.item_suggess_account_small : R.layout.item_suggess_account, viewGroup, false);
        }
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvEmail = (TextView) view.findViewById(R.id.tv_address_mail);
        UiUtils.applyHyphenTransform(new TextView[]{tvName, tvEmail});
        ImageView imvLetterThumbnail = (ImageView) view.findViewById(R.id.imv_avatar_letter);
        tvName.setText(contact.getDisplayInfo());
        tvEmail.setText(contact.email);
        UiUtils.setLetterThumbnail(imvLetterThumbnail, contact.getDisplayInfo());
        return view;
    }

    /**
     * Rebuilds suggestions from contacts in order; call it again whenever contacts changes, so
     * that the indexes still line up.
     */
    public void buildSuggestions() {
        System.currentTimeMillis();
        suggestions = new ArrayList<>();
        for (Contact next : contacts) {
            suggestions.add(new SuggestEntry(next.getDisplayInfo(), next.email));
        }
    }
}
