/*
 * Inflates a text view, hides it, and adds it straight to the window manager as a floating,
 * translucent overlay that neither takes touches nor focus. The caller gets the view back to set
 * its text and visibility.
 */
package com.zenrivel.email.ui.compose.contact.core.view;

import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

public class OverlayViewHelper {
    public static View createOverlayView(LayoutInflater inflater, WindowManager windowManager) {
        // The view is inflated with no parent because the window manager becomes its parent at
        // addView.
        TextView overlayTextView = (TextView) inflater.inflate(R.layout.selection_overlay_textview, null);
        overlayTextView.setVisibility(View.INVISIBLE);
        // The size is wrap-content. The not-touchable and not-focusable flags let touches and key
        // input reach the window beneath.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(overlayTextView, layoutParams);

        return overlayTextView;
    }
}
