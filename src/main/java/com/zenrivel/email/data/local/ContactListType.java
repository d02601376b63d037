/*
 * Gives Gson the full type ArrayList of Contact, so elements come back as Contact objects.
 */
package com.zenrivel.email.data.local;

import com.google.gson.reflect.TypeToken;
import com.zenrivel.email.data.entity.Contact;

import java.util.ArrayList;

final class ContactListType extends TypeToken<ArrayList<Contact>> {
}
