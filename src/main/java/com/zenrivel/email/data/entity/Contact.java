package com.zenrivel.email.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A mail address with an optional display name (Room table Contact, keyed by email).
 */
public class Contact implements Serializable {
    public String email;
    public String name;

    public Contact(String email) {
        this.email = email;
    }

    public Contact(String email, String name) {
        this.email = email;
        this.name = name;
    }

    /**
     * The name when there is one, else the address.
     */
    public String getDisplayInfo() {
        return TextUtils.isEmpty(name) ? email : name;
    }

    /**
     * Two contacts are the same when their addresses are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Contact)) {
            return false;
        }
        // The name is ignored, so the same address with two different names counts as one contact.
        // Two null addresses are equal.
        return TextUtils.equals(email, ((Contact) o).email);
    }

    @Override
    public int hashCode() {
        // Hashes the address only, to agree with equals. A null address hashes to 0.
        return email == null ? 0 : email.hashCode();
    }
}
