/*
 * Receives the loaded contact list and rebuilds the contact screen's state from it: both lists,
 * both adapters and the empty view.
 */
package com.zenrivel.email.ui.compose.contact;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.ui.compose.contact.adapter.ContactAdapter;
import com.zenrivel.email.ui.compose.contact.adapter.IndexedContactAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

class ContactsLoadedConsumer implements Consumer<List<Contact>> {
    final ContactActivity activity;

    ContactsLoadedConsumer(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<Contact> contacts) {
        // Lists are refilled in place rather than replaced, keeping the activity's list objects
        // stable.
        activity.contacts.clear();
        activity.contacts.addAll(contacts);
        activity.allContacts.clear();
        activity.allContacts.addAll(contacts);
        // The indexed adapter wraps allContacts itself and sorts it, while the search adapter
        // takes a sorted copy of contacts.
        activity.contactAdapter = new IndexedContactAdapter(activity, activity.allContacts);
        activity.contactListView.setAdapter(activity.contactAdapter);
        activity.searchAdapter = new ContactAdapter(activity, activity.contacts);
        activity.lst_search.setAdapter(activity.searchAdapter);
        if (activity.contacts.size()==0) {
            activity.showEmptyView();
        } else {
            activity.hideEmptyView();
        }
    }
}
