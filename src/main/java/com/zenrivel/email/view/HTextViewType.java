package com.zenrivel.email.view;

/**
 * Animations an HTextView can play over its text.
 */
public enum HTextViewType {
    /** Colour bands of the rainbow sweep across the text without end. */
    RAINBOW
}
