/*
 * Drives the main screen's mail actions end to end under Robolectric. Each test delivers mails
 * into folders of the test account through the MailListApp held in app.list, launches to the
 * inbox, then acts through row buttons, action-mode items or dialogs. The results are checked in
 * up to three places that must agree: the server copy through onServer and serverFlag, the local
 * store through stored, and the rows on screen. Server work finishes on other threads, so
 * server-side checks wait in list.until, which settles the app until the condition holds or thirty
 * seconds pass.
 */
package com.zenrivel.email.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.entity.BlackContact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.util.AppUtils;
import io.paperdb.Paper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import jakarta.mail.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailActionTest {
    /**
     * A new instance comes from setUp before every test; its list field owns the test server, the
     * app driver and the account helpers.
     */
    private MailActionApp app;

    @Before
    public void setUp() throws Exception {
        app = new MailActionApp();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /**
     * Reads the flags from the server's copy of the message rather than from the app, so a true
     * result means the action reached IMAP.
     */
    private boolean serverFlag(String subject, Flags.Flag flag) throws Exception {
        return app.onServer("INBOX", subject).getFlags().contains(flag);
    }

    @Test
    public void swipeButtonsMarkReadAndFlagOnTheServerAndInTheStore() throws Exception {
        // The arguments are folder, sender, subject, text, minute, seen, flagged and attachment.
        // The mail arrives unseen and unflagged, so the first read and flag taps switch both marks
        // on.
        app.list.deliver("INBOX", "Bob", "Lunch", "text", 1, false, false, false);
        app.list.launchToInbox("Lunch");

        // After each tap, the server flag is waited on first; the store and the row are read only
        // once that holds, because the tap's IMAP work completes off the main thread.
        app.tap("Lunch", R.id.btn_read);
        app.list.until(() -> serverFlag("Lunch", Flags.Flag.SEEN));
        assertFalse(MailActionApp.stored("INBOX", "Lunch").isUnRead);
        assertFalse(app.row("Lunch").findViewById(R.id.imv_status).isShown());
        app.tap("Lunch", R.id.btn_flag);
        app.list.until(() -> serverFlag("Lunch", Flags.Flag.FLAGGED));
        assertTrue(MailActionApp.stored("INBOX", "Lunch").isFlagged);
        assertTrue(app.row("Lunch").findViewById(R.id.imv_flag).isShown());

        // A second tap on each button toggles back, so SEEN and FLAGGED must end cleared on the
        // server and in the store.
        app.tap("Lunch", R.id.btn_read);
        app.list.until(() -> !serverFlag("Lunch", Flags.Flag.SEEN));
        app.tap("Lunch", R.id.btn_flag);
        app.list.until(() -> !serverFlag("Lunch", Flags.Flag.FLAGGED));
        assertTrue(MailActionApp.stored("INBOX", "Lunch").isUnRead);
        assertFalse(MailActionApp.stored("INBOX", "Lunch").isFlagged);
    }

    @Test
    public void actionModeMarksAllSelectedMailsReadAndFlagged() throws Exception {
        app.list.deliver("INBOX", "Bob", "One", "text", 1, false, false, false);
        app.list.deliver("INBOX", "Cat", "Two", "text", 2, false, false, false);
        app.list.deliver("INBOX", "Dan", "Three", "text", 3, false, false, false);
        app.list.launchToInbox("One");

        // Selecting rows starts action mode. The action then applies only to the selected mails,
        // which the checks on the mail left out confirm.
        app.select("One", "Two");
        assertNotNull(((MainActivity) app.list.driver.top()).actionMode);
        app.action(R.id.action_read);
        app.list.until(() -> serverFlag("One", Flags.Flag.SEEN) && serverFlag("Two", Flags.Flag.SEEN));
        assertFalse(serverFlag("Three", Flags.Flag.SEEN));
        assertFalse(MailActionApp.stored("INBOX", "Two").isUnRead);

        // A second selection shows that action mode can be entered again with a different set. One
        // and Three get flagged, while Two, read earlier but not chosen now, stays unflagged.
        app.select("One", "Three");
        app.action(R.id.action_flag);
        app.list.until(() -> serverFlag("One", Flags.Flag.FLAGGED) && serverFlag("Three", Flags.Flag.FLAGGED));
        assertFalse(serverFlag("Two", Flags.Flag.FLAGGED));
        assertTrue(MailActionApp.stored("INBOX", "Three").isFlagged);
    }

    @Test
    public void moveToAFolderHappensOnTheServerWhenTheUndoBarTimesOutAndUndoKeepsTheMail() throws Exception {
        // Projects is created in GreenMail for USER before launch, so it exists as a move target
        // when the dialog is opened.
        app.list.server.greenMail.getManagers().getImapHostManager().createMailbox(
                app.list.server.greenMail.getManagers().getUserManager().getUser(MailListApp.USER), "Projects");
        app.list.deliver("INBOX", "Bob", "Plan", "text", 1, true, false, false);
        app.list.deliver("INBOX", "Cat", "Stay", "text", 2, true, false, false);
        app.list.deliver("INBOX", "Dan", "Later", "text", 3, true, false, false);
        app.list.launchToInbox("Plan");

        // The move is deferred. The row leaves the list and the store already files Plan under
        // Projects, but the server keeps it in INBOX until the undo bar times out.
        app.tap("Plan", R.id.btn_move);
        app.tapInDialog(0, "Projects");
        assertTrue(MailActionApp.undoMessage().endsWith("Projects"));
        app.list.until(() -> !MailListApp.subjects(app.list.list()).contains("Plan"));
        assertNotNull(MailActionApp.stored("Projects", "Plan"));
        assertNotNull(app.onServer("INBOX", "Plan"));
        app.letUndoTimeOut();
        app.list.until(() -> app.onServer("Projects", "Plan") != null);
        assertNull(app.onServer("INBOX", "Plan"));

        // An undo before the timeout cancels the server move entirely: after the time passes, both
        // the store and the server still hold Stay only in INBOX.
        app.tap("Stay", R.id.btn_move);
        app.tapInDialog(0, "Projects");
        app.undo();
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Stay"));
        app.letUndoTimeOut();
        assertNotNull(MailActionApp.stored("INBOX", "Stay"));
        assertNull(MailActionApp.stored("Projects", "Stay"));
        assertNotNull(app.onServer("INBOX", "Stay"));
        assertNull(app.onServer("Projects", "Stay"));

        // a bar touched away still moves its mail when its time is up, and leaves the next bar up
        app.tap("Stay", R.id.btn_move);
        app.tapInDialog(0, "Projects");
        // The latest dialog is cancelled, then three seconds are settled before the next move
        // opens a second bar.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel();
        app.list.driver.settle(3000);
        app.tap("Later", R.id.btn_move);
        app.tapInDialog(0, "Projects");
        // Stay reaching Projects on the server shows the dismissed bar still carried out its move.
        // The undo right after acts on the newer bar and brings Later back.
        app.list.until(() -> app.onServer("Projects", "Stay") != null);
        app.undo();
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Later"));
    }

    @Test
    public void trashAskedThenUndoneThenTrashedWithoutAskingAgain() throws Exception {
        app.list.deliver("INBOX", "Bob", "Old", "text", 1, true, false, false);
        app.list.launchToInbox("Old");

        // The first delete asks for confirmation. Ticking cb_confirm before OK is what lets the
        // later delete go straight to the undo bar with no dialog.
        app.tap("Old", R.id.btn_delete);
        app.tapInDialog(R.id.cb_confirm, null);
        app.tapInDialog(R.id.tv_ok, null);
        app.list.until(() -> !MailListApp.subjects(app.list.list()).contains("Old"));
        app.undo();
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Old"));
        app.letUndoTimeOut();
        // An undone trash leaves the mail in the server's INBOX even after the bar's time has
        // passed.
        assertNotNull(app.onServer("INBOX", "Old"));

        app.tap("Old", R.id.btn_delete);
        assertTrue(MailActionApp.undoMessage().endsWith("Trash"));
        app.letUndoTimeOut();
        app.list.until(() -> app.onServer("Trash", "Old") != null);
        assertNull(app.onServer("INBOX", "Old"));
        assertNotNull(MailActionApp.stored("Trash", "Old"));
    }

    @Test
    public void deleteFromTrashRemovesTheMailForGoodAfterTheUndoBar() throws Exception {
        app.list.deliver("INBOX", "Bob", "Inbox mail", "text", 1, true, false, false);
        app.list.deliver("Trash", "Bob", "Junk one", "text", 1, true, false, false);
        app.list.deliver("Trash", "Bob", "Junk two", "text", 2, true, false, false);
        app.list.launchToInbox("Inbox mail");
        app.list.openFolder("Trash");
        // openFolder only taps the drawer entry, so this wait makes sure the Trash list has loaded
        // before any row is tapped.
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Junk one"));

        app.tap("Junk two", R.id.btn_delete);
        app.tapInDialog(R.id.tv_ok, null);
        app.list.until(() -> !MailListApp.subjects(app.list.list()).contains("Junk two"));
        app.undo();
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Junk two"));
        app.letUndoTimeOut();
        assertNotNull(app.onServer("Trash", "Junk two"));

        // Inside Trash, delete still asks every time, with the single-mail text
        // msg_delete_one_email. Once the bar times out, the mail is removed from both server and
        // store instead of being moved, and the other trashed mail stays.
        app.tap("Junk one", R.id.btn_delete);
        assertTrue(AppDriver.visibleTexts(app.dialog()).contains(
                app.list.driver.top().getString(R.string.msg_delete_one_email)));
        app.tapInDialog(R.id.tv_ok, null);
        app.letUndoTimeOut();
        app.list.until(() -> app.onServer("Trash", "Junk one") == null);
        assertNull(MailActionApp.stored("Trash", "Junk one"));
        assertNotNull(app.onServer("Trash", "Junk two"));
    }

    /**
     * The DAO query runs inside MailTestServer.offMain, whose result is returned. Each
     * BlackContact of USER adds its blackEmail, in the order the DAO gives them.
     */
    private static List<String> blackList() throws Exception {
        return MailTestServer.offMain(() -> {
            List<String> emails = new ArrayList<>();
            for (BlackContact contact : EmailRepository.getInstance()
                    .database.getBlackContactDao().getBlackContacts(MailListApp.USER)) {
                emails.add(contact.blackEmail);
            }
            return emails;
        });
    }

    @Test
    public void spamMovesTheMailAndBlackListsTheSenderWhoseNewMailsGoToSpamUntilNotSpam() throws Exception {
        app.list.deliver("INBOX", "Bob", "Offer", "text", 1, true, false, false);
        app.list.deliver("INBOX", "Cat", "Hello", "text", 2, true, false, false);
        app.list.launchToInbox("Offer");

        app.tap("Offer", R.id.btn_spam);
        app.tapInDialog(R.id.tv_ok, null);
        app.list.until(() -> app.onServer("Junk", "Offer") != null);
        assertNull(app.onServer("INBOX", "Offer"));
        assertNotNull(MailActionApp.stored("Junk", "Offer"));
        assertEquals(Collections.singletonList("bob@sender.test"), blackList());

        // After Bob is blacklisted, his new mail ends up in the server's Junk after the refresh
        // and never shows in the inbox, while Cat's new mail arrives normally.
        app.list.deliver("INBOX", "Bob", "Offer again", "text", 3, true, false, false);
        app.list.deliver("INBOX", "Cat", "Hello again", "text", 4, true, false, false);
        app.list.pullToRefresh(app.list.list());
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Hello again"));
        app.list.until(() -> app.onServer("Junk", "Offer again") != null);
        assertFalse(MailListApp.subjects(app.list.list()).contains("Offer again"));

        // The drawer shows the Junk folder under the title Spam. Tapping spam on a mail there
        // moves it back to INBOX and empties the black list.
        app.list.openFolder("Spam");
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Offer"));
        app.tap("Offer", R.id.btn_spam);
        app.tapInDialog(R.id.tv_ok, null);
        app.list.until(() -> app.onServer("INBOX", "Offer") != null);
        assertNull(app.onServer("Junk", "Offer"));
        assertNotNull(MailActionApp.stored("INBOX", "Offer"));
        assertEquals(Collections.emptyList(), blackList());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Long> snoozedIds() {
        // Reads the Paper map from snoozed email id to snooze time. The empty-map default makes a
        // missing key read as no snoozes.
        return Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<String, Long>());
    }

    @Test
    public void snoozeTakesTheMailToSnoozedUntilItsTimeAndUnsnoozeBringsItBack() throws Exception {
        app.list.deliver("INBOX", "Bob", "Tomorrow", "text", 1, true, false, false);
        app.list.deliver("INBOX", "Cat", "Picked", "text", 2, true, false, false);
        app.list.deliver("INBOX", "Dan", "Stays", "text", 3, true, false, false);
        app.list.launchToInbox("Tomorrow");

        app.select("Tomorrow");
        app.action(R.id.action_snoozed);
        // The tomorrow choice is checked only by its time of day: hour 8 and minute 0 in the
        // default time zone.
        app.tapInDialog(R.id.item_tomorrow, null);
        app.list.until(() -> !MailListApp.subjects(app.list.list()).contains("Tomorrow"));
        assertTrue(MailActionApp.undoMessage().endsWith("Snoozed"));
        app.letUndoTimeOut();
        // The store keeps snoozed mails under the folder name snoozed, and the Paper map holds the
        // same time keyed by emailId.
        Email tomorrow = MailActionApp.stored("snoozed", "Tomorrow");
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(tomorrow.snoozedTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals((Long) tomorrow.snoozedTime, snoozedIds().get(tomorrow.emailId));

        app.select("Picked");
        app.action(R.id.action_snoozed);
        app.tapInDialog(R.id.item_pick_date, null);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so 4 here is the fifth month. The expected Calendar
        // below is built with the same zero-based month.
        date.updateDate(2031, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date leads to the TimePickerDialog, which is why the latest dialog after
        // settling is cast to that type.
        app.list.driver.settle(300);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.list.driver.settle(300);
        app.letUndoTimeOut();
        Calendar picked = Calendar.getInstance();
        picked.set(2031, 4, 6, 9, 30, 0);
        Email stored = MailActionApp.stored("snoozed", "Picked");
        // The two times are compared in whole seconds because Calendar.set keeps the current
        // milliseconds in picked.
        assertEquals(picked.getTimeInMillis() / 1000, stored.snoozedTime / 1000);
        assertEquals(Collections.singletonList("Stays"), MailListApp.subjects(app.list.list()));
        // Snoozing changes the list and the store only; the server copy stays in INBOX.
        assertNotNull(app.onServer("INBOX", "Picked"));

        app.list.openFolder("Snoozed");
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Picked"));
        assertEquals(Arrays.asList("Picked", "Tomorrow"), MailListApp.subjects(app.list.list()));
        app.select("Tomorrow");
        // Unsnooze returns Tomorrow to INBOX in the store and drops only its entry from the Paper
        // map, while Picked's entry remains.
        app.action(R.id.action_unsnooze);
        app.letUndoTimeOut();
        assertNull(MailActionApp.stored("snoozed", "Tomorrow"));
        assertNotNull(MailActionApp.stored("INBOX", "Tomorrow"));
        assertFalse(snoozedIds().containsKey(tomorrow.emailId));
        assertTrue(snoozedIds().containsKey(stored.emailId));
        app.list.openFolder("Inbox");
        app.list.until(() -> MailListApp.subjects(app.list.list()).contains("Tomorrow"));
    }

    @Test
    public void backFromTheInboxAsksBeforeExitUntilNeverShowAgainIsTicked() throws Exception {
        app.list.deliver("INBOX", "Bob", "Hi", "text", 1, true, false, false);
        app.list.launchToInbox("Hi");
        // The same activity is kept so that isFinishing can be checked after each back press.
        Activity main = app.list.driver.top();

        main.onBackPressed();
        app.list.driver.settle(300);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button closes the dialog without finishing the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.list.driver.settle(500);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        app.list.driver.settle(300);
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticking cb_never_show_again before the positive button is what makes a single back press
        // after a relaunch finish MainActivity with no dialog.
        exit.findViewById(R.id.cb_never_show_again).performClick();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.list.driver.settle(1000);
        assertTrue(main.isFinishing());

        app.list.driver.launch();
        app.list.until(() -> app.list.driver.top() instanceof MainActivity);
        main = app.list.driver.top();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void removeAdsPurchaseAnsweredUnpaidLeavesTheAppUnpaid() throws Exception {
        app.list.deliver("INBOX", "Bob", "Hi", "text", 1, true, false, false);
        app.list.launchToInbox("Hi");
        Activity main = app.list.driver.top();

        main.findViewById(R.id.tool_bar).findViewById(R.id.btn_no_ads).performClick();
        app.list.driver.settle(1000);
        // pendingPurchaseSku is private, so reflection reads it to confirm the tap recorded
        // email_remove_ads as pending, while the app stays unpaid and on screen.
        Field pending = MainActivity.class.getDeclaredField("pendingPurchaseSku");
        pending.setAccessible(true);
        assertEquals("email_remove_ads", pending.get(main));
        assertFalse(AppUtils.isAppPurchased());
        assertTrue(main == app.list.driver.top() && !main.isFinishing());
    }
}
