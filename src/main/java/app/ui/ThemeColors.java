/*
 * Copies five generated colour resource ids into constants; each is an R.color id that a Context
 * still resolves to a colour.
 */
package app.ui;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * Colour resource ids of the lock-screen themes.
 */
public final class ThemeColors {
    public static final int black = R.color.black;
    public static final int white = R.color.white;
    public static final int line_color_1 = R.color.line_color_1;
    public static final int text_color_1 = R.color.text_color_1;
    public static final int white_transparent = R.color.white_transparent;
}
