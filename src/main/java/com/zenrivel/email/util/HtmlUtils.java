package com.zenrivel.email.util;

import java.util.regex.Pattern;

public class HtmlUtils {
    /**
     * The \b keeps a listed name from matching a longer one, so "<brand>" is not taken as "<br".
     */
    private static final Pattern HTML_TAG = Pattern.compile(
            "</?(html|head|body|div|p|br|span|table|a|img|font|b|i|u|ul|ol|li|h[1-6]|style|meta|blockquote|pre)\\b[^>]*>",
            Pattern.CASE_INSENSITIVE);

    /**
     * True when the text contains at least one common HTML tag.
     */
    public static boolean isHtml(String text) {
        return text != null && HTML_TAG.matcher(text).find();
    }
}
