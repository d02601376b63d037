/*
 * The comparison ignores case, so "apple" sorts before "Banana" even though uppercase letters come
 * first in plain string order.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.Contact;

import java.util.Comparator;

// Orders contacts alphabetically by their display info.
class ContactDisplayComparator implements Comparator<Contact> {
    final AllSuggessAccountMailActivity activity;


    ContactDisplayComparator(AllSuggessAccountMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public int compare(Contact o1, Contact o2) {
        return o1.getDisplayInfo().compareToIgnoreCase(o2.getDisplayInfo());
    }
}
