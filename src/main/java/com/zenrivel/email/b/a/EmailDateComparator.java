/*
 * Sorts emails newest first by dateLong; equal timestamps compare as 0.
 */
package com.zenrivel.email.b.a;

import com.zenrivel.email.data.entity.Email;

import java.util.Comparator;

class EmailDateComparator implements Comparator<Email> {
    final ImapClient helper;

    EmailDateComparator(ImapClient helperIn) {
        this.helper = helperIn;
    }

    @Override
    public int compare(Email o1, Email o2) {
        // Comparing with > and < rather than subtracting keeps a large long difference from
        // overflowing an int result.
        if (o1.dateLong > o2.dateLong) {
            return -1;
        } else if (o1.dateLong < o2.dateLong) {
            return 1;
        } else {
            return 0;
        }
    }
}
