package com.zenrivel.email.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * What new mail is filtered against: the blocked senders and the ids of deleted emails.
 */
public class FilterListEmail {
    public List<BlackContact> blackContacts = new ArrayList<>();
    public List<String> deletedId = new ArrayList<>();

    /**
     * Keeps the given list itself, not a copy, so a null argument leaves the field null.
     */
    public void setBlackContacts(List<BlackContact> blackContacts) {
        this.blackContacts = blackContacts;
    }

    public void setDeletedId(List<String> deletedId) {
        this.deletedId = deletedId;
    }
}
