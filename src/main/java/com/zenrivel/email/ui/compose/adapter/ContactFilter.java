/*
 * Filters a SuggestAccountAdapter's contacts by the typed text and pushes the matches back into
 * that adapter. performFiltering walks the adapter's suggestions and contacts side by side and
 * collects the matching contacts in filteredContacts. publishResults then replaces the adapter's
 * items with a copy of those matches.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.widget.Filter;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.util.StringUtils;

import java.util.ArrayList;

class ContactFilter extends Filter {
    final SuggestAccountAdapter adapter;

    ContactFilter(SuggestAccountAdapter suggestAccountAdapter) {
        this.adapter = suggestAccountAdapter;
    }

    /**
     * When a suggestion is picked, its email, not its display name, becomes the text of the input.
     */
    @Override
    public CharSequence convertResultToString(Object obj) {
        return ((Contact) obj).email;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        // A null query or a locked adapter yields empty results, which publishResults turns into
        // an empty list.
        if (charSequence != null && !this.adapter.filterLocked) {
            this.adapter.filteredContacts.clear();
            String query = StringUtils.normalize(charSequence.toString().toLowerCase());
            for (int i = 0; i < this.adapter.suggestions.size(); i++) {
                SuggestAccountAdapter.SuggestEntry suggestEntry = this.adapter.suggestions.get(i);
                // Suggestions are built from contacts in the same order, so index i names the same
                // contact in both lists; e.g. query "ob" keeps any contact whose stored email
                // contains "ob".
                if (suggestEntry.getDisplayName().contains(query)
                        || (suggestEntry.email != null && suggestEntry.email.contains(query))) {
                    this.adapter.filteredContacts.add(this.adapter.contacts.get(i));
                }
            }
            FilterResults filterResults = new FilterResults();
            // The result is a copy of the adapter's list, so the next filtering pass clearing it
            // does not touch the published results.
            filterResults.values = new ArrayList<>(this.adapter.filteredContacts);
            filterResults.count = this.adapter.filteredContacts.size();
            return filterResults;
        }
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        this.adapter.clear();
        if (filterResults != null && filterResults.count > 0) {
            this.adapter.addAll((ArrayList) filterResults.values);
        }
        this.adapter.notifyDataSetChanged();
    }
}
