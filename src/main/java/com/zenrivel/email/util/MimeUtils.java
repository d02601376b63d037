package com.zenrivel.email.util;

import javax.mail.internet.MimeUtility;

public class MimeUtils {

    /**
     * Decodes RFC 2047 encoded words ("=?UTF-8?B?...?="), as found in attachment file names.
     * Null gives "", and text that cannot be decoded is returned as it is.
     */
    public static String decodeMimeWords(String text) {
        if (text == null) {
            return "";
        }
        try {
            return MimeUtility.decodeText(text);
        } catch (Exception e) {
            return text;
        }
    }
}
