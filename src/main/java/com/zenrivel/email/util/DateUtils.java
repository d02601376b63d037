package com.zenrivel.email.util;

import java.text.DateFormat;
import java.util.Date;

public class DateUtils {

    public static long secondsToMillis(long seconds) {
        return seconds * 1000L;
    }

    public static long minutesToMillis(long minutes) {
        // Minutes go through seconds, e.g. 2 minutes is 120 s, 120000 ms.
        return secondsToMillis(minutes * 60L);
    }

    /**
     * Short date and time in the device locale, e.g. for a file's last-modified time.
     */
    public static String formatDate(long millis) {
        // A new formatter each call follows the current locale and is never shared between
        // threads.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(millis));
    }
}
