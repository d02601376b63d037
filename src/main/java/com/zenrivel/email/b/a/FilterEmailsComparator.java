/*
 * Comparator over each email's dateLong value, used to order filtered email lists.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.data.entity.Email;

import java.util.Comparator;

/**
 * Orders emails from newest to oldest.
 */
class FilterEmailsComparator implements Comparator<Email> {
    final ImapClient repository;

    FilterEmailsComparator(ImapClient repository) {
        this.repository = repository;
    }

    @Override
    public int compare(Email o1, Email o2) {
        long o1Time = o1.dateLong;
        long o2Time = o2.dateLong;
        // Example: dateLong 500 against 900 returns 1, so the 900 email comes first; equal values
        // give 0.
        if (o1Time > o2Time) {
            return -1;
        } else return o1Time < o2Time ? 1 : 0;
    }
}
