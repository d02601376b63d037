package com.zenrivel.email.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.BlackContact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.SignInConfigs;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.ui.main.adapter.MailAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.paperdb.Paper;

public class AppUtils {
    /** Same key as settings.AttachmentStorage.setAppPurchased. */
    private static final String IS_APP_PURCHASED = "IS_APP_PURCHASED";
    /**
     * Stored as minutes since midnight, like the getters and setters below.
     */
    private static final String TIME_FROM = "NOTIFY_QUIET_TIME_FROM";
    private static final String TIME_TO = "NOTIFY_QUIET_TIME_TO";
    /** How many ids on each side of the opened mail go to the detail pager. */
    private static final int IDS_AROUND = 10;

    /**
     * Static, so it outlives the activity that showed it until dismissProgress runs.
     */
    private static ProgressDialog progressDialog;

    //region purchase
    /**
     * Whether the remove-ads purchase is recorded; false until BillingHelper reports it.
     */
    public static boolean isAppPurchased() {
        // A new prefs wrapper on every call, so nothing is cached in this class.
        return new com.zenrivel.email.data.local.prefs.AppPreferences(BaseApplication.getInstance()).getBoolean(IS_APP_PURCHASED);
    }

    public static void setAppPurchased(boolean purchased) {
        new com.zenrivel.email.data.local.prefs.AppPreferences(BaseApplication.getInstance()).putBoolean(IS_APP_PURCHASED, purchased);
    }
    //endregion

    //region notification quiet hours (minutes since midnight)
    public static int getTimeFrom() {
        // Default 22 * 60 = 1320, that is 22:00.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getInt(TIME_FROM, 22 * 60);
    }

    public static void setTimeFrom(int minutes) {
        // Stored as given, without range checks.
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit().putInt(TIME_FROM, minutes).apply();
    }

    public static int getTimeTo() {
        // Default 7 * 60 = 420, that is 07:00, so the default window runs over midnight.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).getInt(TIME_TO, 7 * 60);
    }

    public static void setTimeTo(int minutes) {
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance()).edit().putInt(TIME_TO, minutes).apply();
    }

    /**
     * False when new-mail notifications are off, or when quiet hours are on and the current
     * time is inside them. A window whose end is before its start runs over midnight.
     */
    public static boolean isNotificationTime() {
        AppPreferences preferences = AppPreferences.getDefaultInstance();
        if (!preferences.isNotifyNewMail()) {
            return false;
        }
        if (!preferences.isDisturbNotifyNewMail()) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        // E.g. 23:15 gives 23 * 60 + 15 = 1395.
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = getTimeFrom();
        int to = getTimeTo();
        // Start counts as quiet, end does not. With 1320 to 420, 1395 and 300 are quiet while 600
        // is not. Equal start and end make an empty window, so the time is never quiet.
        boolean quiet = from <= to ? (minutes >= from && minutes < to) : (minutes >= from || minutes < to);
        return !quiet;
    }
    //endregion

    //region emails
    public static ArrayList<Email> copyEmails(List<Email> emails) {
        // A new Email per element; null input gives an empty list.
        ArrayList<Email> copies = new ArrayList<>();
        if (emails != null) {
            for (Email email : emails) {
                copies.add(new Email(email));
            }
        }
        return copies;
    }

    /**
     * Marks all of them read when any is unread, otherwise marks all unread.
     */
    public static void toggleRead(List<Email> emails) {
        // E.g. read, unread, read: all become read. All read: all become unread. An empty list
        // changes nothing.
        boolean anyUnread = false;
        for (Email email : emails) {
            anyUnread |= email.isUnRead;
        }
        for (Email email : emails) {
            email.isUnRead = !anyUnread;
        }
    }

    /**
     * Flags all of them when any is unflagged, otherwise unflags all.
     */
    public static void toggleFlagged(List<Email> emails) {
        // E.g. flagged, unflagged: both become flagged. All flagged: all become unflagged.
        boolean anyUnflagged = false;
        for (Email email : emails) {
            anyUnflagged |= !email.isFlagged;
        }
        for (Email email : emails) {
            email.isFlagged = anyUnflagged;
        }
    }

    public static List<Email> filterUnread(List<Email> emails) {
        List<Email> unread = new ArrayList<>();
        // Null input gives an empty list.
        if (emails != null) {
            for (Email email : emails) {
                if (email.isUnRead) {
                    unread.add(email);
                }
            }
        }
        return unread;
    }

    /**
     * The emails whose id is not a key of the map (e.g. the snoozed ids).
     */
    public static List<Email> excludeSeen(List<Email> emails, Map<String, Long> ids) {
        List<Email> result = new ArrayList<>();
        for (Email email : emails) {
            // A null map keeps every email.
            if (ids == null || !ids.containsKey(email.emailId)) {
                result.add(email);
            }
        }
        return result;
    }

    /**
     * Ids of the first max emails.
     */
    public static ArrayList<String> getEmailIds(List<Email> emails, int max) {
        ArrayList<String> ids = new ArrayList<>();
        // A max of zero or less gives an empty list; fewer emails than max gives all their ids.
        for (int i = 0; i < emails.size() && i < max; i++) {
            ids.add(emails.get(i).emailId);
        }
        return ids;
    }

    /**
     * Position of the email (by id) in the adapter's list, or -1.
     */
    public static int indexOfEmail(MailAdapter adapter, Email email) {
        List<Email> items = adapter.getItems();
        if (items == null || email == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            // Matched by emailId rather than by object, so a copy of the email is found too.
            if (TextUtils.equals(items.get(i).emailId, email.emailId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ids of the adapter's emails from IDS_AROUND before the position to IDS_AROUND after it.
     */
    public static ArrayList<String> getEmailIdsAround(MailAdapter adapter, int position) {
        ArrayList<String> ids = new ArrayList<>();
        List<Email> items = adapter.getItems();
        if (items == null) {
            return ids;
        }
        // A negative position counts as 0. With 30 items, position 3 gives indices 0 to 13 and
        // position 25 gives 15 to 29; a position past the end gives no ids.
        int center = Math.max(position, 0);
        int end = Math.min(items.size(), center + IDS_AROUND + 1);
        for (int i = Math.max(0, center - IDS_AROUND); i < end; i++) {
            ids.add(items.get(i).emailId);
        }
        return ids;
    }

    public static boolean isBlacklisted(Email email, List<BlackContact> blackContacts) {
        // No list or no sender means not blacklisted. Addresses are compared ignoring case but are
        // not trimmed.
        if (blackContacts == null || email.fromAddress == null) {
            return false;
        }
        for (BlackContact contact : blackContacts) {
            if (email.fromAddress.equalsIgnoreCase(contact.blackEmail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One black-list entry per email, for its sender in its account.
     */
    public static List<BlackContact> toBlackContacts(List<Email> emails) {
        List<BlackContact> contacts = new ArrayList<>();
        // One timestamp for the whole batch.
        long now = System.currentTimeMillis();
        for (Email email : emails) {
            contacts.add(new BlackContact(email.fromAddress, email.accountEmail, now));
        }
        return contacts;
    }
    //endregion

    //region text
    /**
     * True when both are non-empty and differ ignoring case, i.e. the name is more than the
     * address repeated.
     */
    public static boolean isDifferentIgnoreCase(String a, String b) {
        // E.g. "Bob" and "BOB" give false, and so does an empty name.
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && !a.equalsIgnoreCase(b);
    }

    public static String getOrEmpty(Map<String, String> map, String key) {
        // A missing key and a key mapped to null both give "".
        String value = map.get(key);
        return value != null ? value : "";
    }

    public static String decodeMimeWords(String text) {
        return MimeUtils.decodeMimeWords(text);
    }

    public static String decodeFileName(String fileName) {
        // File names go through the same MIME word decoding as headers.
        return MimeUtils.decodeMimeWords(fileName);
    }

    /**
     * A full page for a WebView: fits the device width, wraps long words and scales images down
     * to the width. Null gives an empty body.
     */
    public static String wrapHtml(String body) {
        // The body is inserted as it is. max-width:100% with height:auto shrinks wide images and
        // keeps their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:8px;word-wrap:break-word;}img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + (body != null ? body : "") + "</body></html>";
    }

    public static String wrapHtmlBody(String body) {
        return wrapHtml(body);
    }

    public static boolean allNotNull(Object... values) {
        // No arguments gives true; only a null array itself gives false.
        if (values == null) {
            return false;
        }
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    public static <T> List<T> subListFrom(int start, List<T> list) {
        // A start at or past the end gives an empty list, and a negative start counts as 0. E.g.
        // start 2 of [a, b, c, d] gives [c, d], as a copy rather than a view.
        if (list == null || start >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(Math.max(start, 0), list.size()));
    }
    //endregion

    //region dates
    /**
     * List time: the time for today, day and month for this year, else the numeric date.
     */
    public static String formatTimestamp(Context context, long millis) {
        if (android.text.format.DateUtils.isToday(millis)) {
            return DateFormat.getTimeFormat(context).format(millis);
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // This year gives e.g. "Mar 5"; other years give the numeric date with year, in the
        // locale's order.
        int flags = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_NO_YEAR | android.text.format.DateUtils.FORMAT_ABBREV_MONTH
                : android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR | android.text.format.DateUtils.FORMAT_NUMERIC_DATE;
        return android.text.format.DateUtils.formatDateTime(context, millis, flags);
    }

    /**
     * Date with year and time, e.g. "Mar 5, 2019, 14:30".
     */
    public static String formatDate(Context context, long millis) {
        return android.text.format.DateUtils.formatDateTime(context, millis,
                android.text.format.DateUtils.FORMAT_SHOW_DATE | android.text.format.DateUtils.FORMAT_SHOW_YEAR
                        | android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static String formatDate(long millis) {
        return formatDate(BaseApplication.getInstance(), millis);
    }

    /**
     * Weekday, date and time, e.g. "Mon, Mar 5, 08:00".
     */
    public static String formatLongDate(long millis) {
        return android.text.format.DateUtils.formatDateTime(BaseApplication.getInstance(), millis,
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY | android.text.format.DateUtils.FORMAT_SHOW_DATE
                        | android.text.format.DateUtils.FORMAT_SHOW_TIME | android.text.format.DateUtils.FORMAT_ABBREV_ALL);
    }
    //endregion

    //region ui
    public static boolean isRtl() {
        // Decided by the default locale, not by the layout direction of any view.
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Alternating row colours, by the parity of the position.
     */
    public static void applyRowBackground(int position, View... views) {
        for (View view : views) {
            if (view != null) {
                // Even positions get one card background and odd positions the other; null views
                // are skipped.
                UiUtils.setCardBackground(view.getContext(), position % 2 == 0, view);
            }
        }
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard when it is hidden and hides it when it is shown.
            imm.toggleSoftInput(0, 0);
        }
    }

    /**
     * One modal progress dialog at a time; showing another dismisses the previous one.
     */
    public static void showProgress(Context context, String message) {
        // Dismissing first keeps at most one dialog; otherwise the earlier one would stay on
        // screen with no reference left to close it.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The user cannot cancel it; only dismissProgress closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void showLoading(Context context) {
        showProgress(context, context.getString(R.string.util_loading));
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            // dismiss can throw once the owning activity's window is gone; the error is swallowed
            // and the field is still cleared.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ignored) {
                // the window of a finished activity is already gone
            }
            progressDialog = null;
        }
    }
    //endregion

    //region misc
    /**
     * The IMAP/SMTP settings that ConfigCallback stored for the domain of the email or domain
     * given, or null when none are stored.
     */
    public static SignInConfigs getSignInConfigs(String emailOrDomain) {
        // The key is "KEY_CONFIG_SIGNIN" followed by what EmailHelper.extractDomain returns, so
        // every address of one domain reads the same stored config.
        return Paper.book().read("KEY_CONFIG_SIGNIN" + EmailHelper.extractDomain(emailOrDomain));
    }

    /**
     * A callback that ignores the result, for calls made only for their side effect.
     */
    public static <T> ApiCallback<T> createEmptyCallback(Class<T> type) {
        // A new anonymous callback on each call; the type argument only fixes T.
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
            }
        };
    }
    //endregion
}
