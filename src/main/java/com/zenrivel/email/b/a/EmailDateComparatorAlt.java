/*
 * Orders emails by dateLong in descending order, so the latest email comes first and ties return
 * 0.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.data.entity.Email;

import java.util.Comparator;

class EmailDateComparatorAlt implements Comparator<Email> {
    final ImapClient helper;

    EmailDateComparatorAlt(ImapClient helperIn) {
        this.helper = helperIn;
    }

    @Override
    public int compare(Email o1, Email o2) {
        // Explicit comparisons avoid casting a long difference to int, which could flip its sign.
        if (o1.dateLong > o2.dateLong) {
            return -1;
        } else if (o1.dateLong < o2.dateLong) {
            return 1;
        } else {
            return 0;
        }
    }
}
