/*
 * Takes a loaded contact list and puts it into the suggested-accounts screen: both list copies are
 * refilled and sorted, then handed to the adapter, which is created on the first delivery.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.ui.compose.adapter.AllSuggestAccountAdapter;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Receives the loaded contact list and updates the adapter.
 */
class AllSuggestContactsConsumer implements Consumer<List<Contact>> {
    final AllSuggessAccountMailActivity activity;


    AllSuggestContactsConsumer(AllSuggessAccountMailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(List<Contact> contacts) {
        // Both lists are cleared before adding, so repeated deliveries replace the contacts rather
        // than append to them.
        activity.contacts.clear();
        activity.contacts.addAll(contacts);
        activity.allContacts.clear();
        activity.allContacts.addAll(contacts);
        activity.sortContacts();

        if (activity.contactAdapter == null) {
            activity.contactAdapter = new AllSuggestAccountAdapter(activity, activity.contacts);
            // The activity receives the adapter's selection callbacks.
            activity.contactAdapter.setOnSuggestSelectListener(activity);
        } else {
            activity.contactAdapter.setContacts(activity.contacts);
        }
    }
}
