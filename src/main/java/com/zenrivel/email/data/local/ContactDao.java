/*
 * Declares the contact store: a bulk insert returning row ids, and a read of all contacts.
 */
package com.zenrivel.email.data.local;

import com.zenrivel.email.data.entity.Contact;

import java.util.List;

public interface ContactDao {

    List<Long> insertContacts(List<Contact> contacts);

    List<Contact> getAllContacts();

}
