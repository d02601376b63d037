/*
 * Static view helpers: a tap throttle, visibility and keyboard helpers, dialog showing, and avatar
 * images. Keyboard and dialog helpers unwrap the given context with findActivity to reach the
 * hosting Activity, and do nothing when there is none. createLetterDrawable picks a letter and a
 * colour and hands them to the private LetterDrawable, which draws the avatar. Glide loads remote
 * and file images, and LoadedListener passes a successful load on. lastClickTime is the only
 * mutable static state, and every caller of isFastClick shares it.
 */
package com.zenrivel.email.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.attachment.DownloadAttachmentFragment;

import java.io.File;
import java.util.Locale;

public class UiUtils {
    /** Taps closer together than this count as one. */
    private static final long FAST_CLICK_INTERVAL = 500;
    /** Background colours of the letter avatars; a name always gets the same one. */
    private static final int[] LETTER_COLORS = {
            0xFFE57373, 0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
            0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFFFB74D, 0xFFA1887F};

    /**
     * Elapsed-realtime millis of the last accepted tap. It starts at 0, so the first tap is
     * accepted once the clock has passed the interval.
     */
    private static long lastClickTime;

    /**
     * True for a tap within FAST_CLICK_INTERVAL of the last accepted one; such taps are dropped
     * and do not move the timer.
     */
    public static boolean isFastClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot freeze or release the
        // throttle.
        long now = SystemClock.elapsedRealtime();
        // With taps at 1000, 1300 and 1600 ms, the tap at 1000 is accepted and stored. The tap at
        // 1300 is dropped (300 < 500). The tap at 1600 is accepted (600 ≥ 500).
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void setViewsVisibility(int visibility, View... views) {
        // Null entries are skipped, so views a layout may lack can be passed without checks.
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setMenuItemsVisible(boolean visible, MenuItem... items) {
        for (MenuItem item : items) {
            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    public static void applyHyphenTransform(TextView... views) {
        for (TextView view : views) {
            if (view != null) {
                view.setTransformationMethod(HyphenSpaceTransformation.getInstance());
            }
        }
    }

    /**
     * Alternating list rows: even positions get one colour, odd positions the other.
     */
    public static void setCardBackground(Context context, boolean even, View view) {
        view.setBackgroundColor(ContextCompat.getColor(context, even ? R.color.util_row_even : R.color.util_row_odd));
    }

    //region keyboard
    public static void hideKeyboard(Context context) {
        // Only an Activity can report the focused view, so a context with no Activity behind it
        // does nothing.
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token still names the activity's
            // window, so the keyboard can be hidden.
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, focus);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Focus comes first: the input method shows the keyboard only for the view that has focus,
        // and SHOW_IMPLICIT lets the system decline.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    //endregion

    /**
     * Shows the dialog on the support fragment manager of the activity behind the context.
     * Nothing is shown once that activity has saved its state.
     */
    public static void showFragment(Context context, DialogFragment fragment, String tag) {
        Activity activity = findActivity(context);
        // This also covers a null activity; a plain Activity has no support fragment manager, so
        // nothing is shown.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        try {
            fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        } catch (IllegalStateException e) {
            // The failure is only logged with the tag, so the caller goes on as if the dialog had
            // been shown.
            DebugLog.error("UiUtils showFragment", tag, e.getMessage());
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps layers such as a theme wrapper around the activity. An application context
        // reaches a base that is not a ContextWrapper, so the loop ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    //region images
    /**
     * A round avatar with the first letter of the text, on a colour picked from the text.
     */
    public static Drawable createLetterDrawable(String text) {
        String value = text == null ? "" : text.trim();
        // offsetByCodePoints takes the whole first code point, so a surrogate pair is never split.
        // For example, "  anna " trims to "anna" and gives "A", and null or blank text gives "?".
        String letter = value.isEmpty() ? "?" : value.substring(0, value.offsetByCodePoints(0, 1)).toUpperCase(Locale.getDefault());
        // Lower-casing in Locale.US gives "Anna" and "anna" one colour. The mask clears the sign
        // bit so the remainder is never negative. For example, a hash of -7 masks to 2147483641,
        // and 2147483641 % 12 = 1.
        int color = LETTER_COLORS[(value.toLowerCase(Locale.US).hashCode() & 0x7fffffff) % LETTER_COLORS.length];
        return new LetterDrawable(letter, color);
    }

    public static void setLetterThumbnail(ImageView imageView, String text) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(createLetterDrawable(text));
        // The view is made visible as well, since it may have been hidden for an earlier row.
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a profile picture as a circle; the placeholder shows while loading and on failure.
     */
    public static void loadImage(Context context, String url, ImageView imageView, Drawable placeholder) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
                .into(imageView);
    }

    public static void loadImageFile(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /**
     * Loads a local image and tells the listener once it is shown.
     */
    public static void loadImageWithCallback(Context context, String path, ImageView imageView,
                                             DownloadAttachmentFragment.ImageLoadListener listener) {
        Glide.with(context)
                .load(new File(path))
                .listener(new LoadedListener(listener))
                .into(imageView);
    }

    /**
     * Both callbacks return false, so Glide still sets the image or the error drawable on the view
     * itself. The listener hears only of success; a failure calls nothing.
     */
    private static class LoadedListener implements RequestListener<Drawable> {
        private final DownloadAttachmentFragment.ImageLoadListener listener;

        LoadedListener(DownloadAttachmentFragment.ImageLoadListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // A null listener is allowed, and then a load just shows the image.
            if (listener != null) {
                listener.onImageLoaded();
            }
            return false;
        }
    }

    /**
     * A filled circle with one centred letter in white.
     */
    private static class LetterDrawable extends Drawable {
        /**
         * Intrinsic size in pixels, used when the image view is given no fixed size.
         */
        private static final int SIZE = 96;
        private final String letter;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect textBounds = new Rect();

        LetterDrawable(String letter, int color) {
            this.letter = letter;
            circlePaint.setColor(color);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // The radius is half the shorter side, so the circle fits non-square bounds. For
            // example, 96 × 80 gives 40.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint);
            // The text size equals the radius, so the letter scales with the drawable.
            textPaint.setTextSize(radius);
            textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
            // drawText places the baseline at y. The text bounds sit above the baseline, so their
            // centre Y is negative, and subtracting it lowers the baseline until the glyph's
            // middle is centred. For example, bounds from -35 to 0 give -17.5, which puts the
            // baseline 17.5 px below the centre.
            canvas.drawText(letter, bounds.exactCenterX(), bounds.exactCenterY() - textBounds.exactCenterY(), textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return SIZE;
        }

        @Override
        public int getIntrinsicHeight() {
            return SIZE;
        }

        /**
         * Alpha and filter go to both paints, so the circle and the letter fade and tint together.
         */
        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the corners outside the circle stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
    //endregion
}
