/*
 * Lets the visible setup screen claim a back press before the activity does.
 */
package com.zenrivel.email.ui.secure.setup;

public interface BackPressHandler {
    boolean handleBackPress();
}
