/*
 * Orders contacts by display info ignoring case; for example "alice" sorts before "Bob" because
 * 'a' precedes 'b'.
 */
package com.zenrivel.email.ui.compose.contact;

import com.zenrivel.email.data.entity.Contact;

class DisplayInfoComparator implements java.util.Comparator<Contact> {
    final ContactActivity activity;

    DisplayInfoComparator(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Contact o1, Contact o2) {
        return o1.getDisplayInfo().compareToIgnoreCase(o2.getDisplayInfo());
    }
}
