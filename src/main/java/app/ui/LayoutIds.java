/*
 * Gives the generated layout ids of five widget layouts fixed names outside R; each value is the
 * R.layout id itself, ready to inflate.
 */
package app.ui;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * Layout resource ids of the lock-screen widgets.
 */
public final class LayoutIds {
    public static final int layout_custom_shape_image_view = R.layout.layout_custom_shape_image_view;
    public static final int layout_passcode_status_view = R.layout.layout_passcode_status_view;
    public static final int layout_passcode_view = R.layout.layout_passcode_view;
    public static final int layout_password_indicator = R.layout.layout_password_indicator;
    public static final int layout_password_indicator_small = R.layout.layout_password_indicator_small;
}
