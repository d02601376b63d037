package com.zenrivel.email.util;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringUtils {
    private static final Pattern COMBINING_MARKS = Pattern.compile("\\p{M}+");

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // Whitespace-only counts as blank. trim drops only characters up to U+0020, so a no-break
        // space is not blank.
        return text == null || text.trim().isEmpty();
    }

    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSame(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * Joins the parts with single spaces, e.g. (3, "files", "1.2 MB") gives "3 files 1.2 MB".
     */
    public static String join(Object... parts) {
        // A null array gives "", while a null element is appended as "null".
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // No space is added while the result is still empty. So ("", "a") gives "a", but ("a",
            // "", "b") gives "a  b".
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    public static String joinStrings(String[] parts) {
        // The cast passes the array as the varargs array itself, not as a single element.
        return join((Object[]) parts);
    }

    public static String format(Object... parts) {
        return join(parts);
    }

    /**
     * Appends the parts with no separator; the parts carry their own spacing.
     */
    public static String concat(String... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A null part is appended as "null".
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Strips accents and other combining marks ("é" becomes "e") so searches match either way.
     * Case is left as it is. Null gives "".
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        // NFD splits "é" into "e" plus a combining accent, which the \p{M} pattern then removes.
        return COMBINING_MARKS.matcher(Normalizer.normalize(text, Normalizer.Form.NFD)).replaceAll("");
    }
}
