package com.zenrivel.email.ui.main;

import static org.junit.Assert.fail;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.widget.Button;

import com.icegreen.greenmail.store.StoredMessage;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import java.util.ArrayList;
import java.util.List;

/** Mail action tests: the mail list setup (MailListApp) plus taps on rows, the action mode, dialogs and the server / store state. */
final class MailActionApp {
    final MailListApp list;

    MailActionApp() throws Exception {
        list = new MailListApp();
        // Butterknife's debouncing listener keeps a static flag that stays false until its posted
        // reset runs, so a test that ended inside that window would block every bound click in the
        // next one.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // Static and so shared across tests in one JVM; a time left from an earlier test would
        // make the first action here look like a repeat.
        java.lang.reflect.Field last = com.zenrivel.email.ui.main.action.ActionWithMailHelper.class.getDeclaredField("lastActionTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    void stop() throws Exception {
        com.zenrivel.email.ui.customview.UndoDialog.hide();
        list.server.stop();
    }

    /** The row of the list that shows the subject. */
    View row(String subject) {
        for (View row : MailListApp.rows(list.list())) {
            if (AppDriver.visibleTexts(row).contains(subject)) return row;
        }
        throw new AssertionError("no row " + subject + " in " + MailListApp.subjects(list.list()));
    }

    /** Taps a button of a row (the swipe buttons lie under the row); waits past the action's double-tap guard. */
    void tap(String subject, int buttonId) throws Exception {
        // Real time passes here, unlike settle.
        Thread.sleep(600);
        list.until(() -> MailListApp.subjects(list.list()).contains(subject));
        row(subject).findViewById(buttonId).performClick();
        list.driver.settle(500);
    }

    /** Long-presses the rows with the subjects, which selects them and opens the action mode. */
    void select(String... subjects) {
        for (String subject : subjects) {
            row(subject).findViewById(R.id.view_main_container).performLongClick();
            list.driver.settle(300);
        }
    }

    /** Picks an item of the action mode's menu. */
    void action(int itemId) throws Exception {
        Thread.sleep(600);
        MainActivity main = (MainActivity) list.driver.top();
        MenuBuilder menu = (MenuBuilder) main.actionMode.getMenu();
        menu.performItemAction(menu.findItem(itemId), 0);
        list.driver.settle(500);
    }

    /** The root view of the dialog fragment with a dialog on screen. */
    View dialog() {
        // Only a dialog fragment whose dialog is showing counts; the first in the manager's order
        // is taken.
        for (Fragment fragment : ((AppCompatActivity) list.driver.top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Taps the view with the id, or else the button with the text, in the dialog on screen. */
    void tapInDialog(int id, String text) {
        View root = dialog();
        // An id of 0 skips the id lookup, so text alone picks the target.
        View target = id != 0 ? root.findViewById(id) : null;
        // A button whose text matches replaces the id's view, and of several matches the last one
        // in tree order wins.
        for (View view : views(root)) {
            if (text != null && view instanceof Button && text.contentEquals(((Button) view).getText())) target = view;
        }
        if (target == null) fail("no " + text + " in " + AppDriver.visibleTexts(root));
        target.performClick();
        list.driver.settle(500);
    }

    static List<View> views(View root) {
        List<View> found = new ArrayList<>();
        found.add(root);
        // Pre-order and depth-first: the root comes first, then each child's whole subtree.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((android.view.ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** The undo bar on screen: its message. */
    static String undoMessage() {
        // Relies on the undo bar being the most recently shown dialog.
        android.app.Dialog bar = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (bar == null || !bar.isShowing()) throw new AssertionError("no undo bar");
        return ((android.widget.TextView) bar.findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Taps the undo bar's undo. */
    void undo() {
        // Checks that the bar is showing before its undo is tapped.
        undoMessage();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llUndo).performClick();
        list.driver.settle(500);
    }

    /** Lets the undo bar's five seconds run out. */
    void letUndoTimeOut() {
        // Five seconds plus one to spare.
        list.driver.settle(6000);
    }

    /** The stored message with that subject in a folder of USER on the server, or null. */
    StoredMessage onServer(String folder, String subject) throws Exception {
        for (StoredMessage message : list.server.greenMail.getManagers().getImapHostManager()
                .getFolder(list.server.greenMail.getManagers().getUserManager().getUser(MailListApp.USER), folder).getMessages()) {
            // The first stored message with an equal subject wins.
            if (subject.equals(message.getMimeMessage().getSubject())) return message;
        }
        return null;
    }

    /** The local store's mail with that subject in a folder, or null. */
    static Email stored(String folder, String subject) throws Exception {
        return MailTestServer.offMain(() -> {
            for (Email email : EmailRepository.getInstance().database.emailDao().getEmailsByFolder(MailListApp.USER, folder)) {
                if (subject.equals(email.subject)) return email;
            }
            return null;
        });
    }
}
