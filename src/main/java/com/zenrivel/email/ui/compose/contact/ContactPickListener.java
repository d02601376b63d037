/*
 * Handles a tap on the indexed contact list: returns the tapped contact as the OK result and
 * closes the contact screen.
 */
package com.zenrivel.email.ui.compose.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.util.StringUtils;

class ContactPickListener implements AdapterView.OnItemClickListener {
    final ContactActivity activity;

    ContactPickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes IndexedContactAdapter's list, which is the activity's allContacts after
        // in-place sorting.
        Contact contact = (Contact) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        Bundle bd = new Bundle();

        // A missing or empty name is sent as an empty string; the email is passed unchanged.
        bd.putString("to_address_full_name", !StringUtils.isEmpty(contact.name) ? contact.name : "");
        bd.putString("to_address", contact.email);
        intent.putExtras(bd);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
