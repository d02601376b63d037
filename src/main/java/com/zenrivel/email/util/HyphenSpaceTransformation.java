package com.zenrivel.email.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows hyphens and spaces as their non-breaking forms, so names and addresses are not wrapped
 * in the middle. Only the display changes; getText still returns the raw text.
 */
public class HyphenSpaceTransformation extends ReplacementTransformationMethod {
    private static final char[] ORIGINAL = {'-', ' '};
    /**
     * Same order as ORIGINAL: the hyphen becomes a non-breaking hyphen and the space a no-break
     * space.
     */
    private static final char[] REPLACEMENT = {'\u2011', '\u00A0'};
    /**
     * Created on first use and shared by every view, since it holds no per-view state.
     */
    private static HyphenSpaceTransformation instance;

    public static HyphenSpaceTransformation getInstance() {
        if (instance == null) {
            instance = new HyphenSpaceTransformation();
        }
        return instance;
    }

    @Override
    protected char[] getOriginal() {
        return ORIGINAL;
    }

    @Override
    protected char[] getReplacement() {
        return REPLACEMENT;
    }
}
