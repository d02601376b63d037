/*
 * Checks the mail list screens against the account MailListApp sets up. Mails are delivered
 * straight into server folders, the app is launched to the inbox, and the assertions read back the
 * subjects, visible texts and mark icons of the RecyclerView rows. The cases cover newest-first
 * order and marks, drawer navigation to each folder's fragment, the empty view, pull to refresh,
 * paging at the end of the list, the retry row after going offline, and the filter dialog. Every
 * wait goes through until because loading finishes on other threads.
 */
package com.zenrivel.email.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.fragment.ArchiveFragment;
import com.zenrivel.email.ui.main.fragment.DraftFragment;
import com.zenrivel.email.ui.main.fragment.SentFragment;
import com.zenrivel.email.ui.main.fragment.SpamFragment;
import com.zenrivel.email.ui.main.fragment.TrashFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailListTest {
    private MailListApp app;

    @Before
    public void setUp() throws Exception {
        app = new MailListApp();
    }

    @After
    public void tearDown() throws Exception {
        app.server.stop();
    }

    @Test
    public void inboxListsServerMailsNewestFirstWithTheirMarks() throws Exception {
        // Minute 2 is one minute newer than minute 1, so Newer news must come first. It is also
        // unseen, flagged and carries an attachment, which gives it all three marks while Older
        // news has none.
        app.deliver("INBOX", "Bob", "Older news", "old body text", 1, true, false, false);
        app.deliver("INBOX", "Cat", "Newer news", "new body text", 2, false, true, true);
        MailFragment inbox = app.launchToInbox("Older news");

        assertEquals(Arrays.asList("Newer news", "Older news"), MailListApp.subjects(inbox));
        List<View> rows = MailListApp.rows(inbox);
        assertEquals(Arrays.asList("Cat", "11/14/2023", "Newer news", "new body text"), AppDriver.visibleTexts(rows.get(0)));
        // The bottom row's visible texts end with No more emails, which is read as part of that
        // row.
        assertEquals(Arrays.asList("Bob", "11/14/2023", "Older news", "old body text", "No more emails"), AppDriver.visibleTexts(rows.get(1)));
        int[] marks = {R.id.imv_status, R.id.imv_flag, R.id.imv_clip};
        for (int mark : marks) {
            assertTrue(rows.get(0).findViewById(mark).isShown());
            assertTrue(!rows.get(1).findViewById(mark).isShown());
        }
    }

    @Test
    public void drawerOpensEachFolderWithItsMails() throws Exception {
        app.server.greenMail.getManagers().getImapHostManager().createMailbox(
                app.server.greenMail.getManagers().getUserManager().getUser(MailListApp.USER), "Projects");
        app.deliver("INBOX", "Bob", "In inbox", "text", 1, true, false, false);
        // Each pair is a server folder name and the drawer title it appears under; Junk appears as
        // Spam.
        String[][] folders = {{"Sent", "Sent"}, {"Drafts", "Drafts"}, {"Junk", "Spam"}, {"Trash", "Trash"}, {"Projects", "Projects"}};
        for (String[] folder : folders) {
            app.deliver(folder[0], "Bob", "In " + folder[0], "text", 1, true, false, false);
        }
        app.launchToInbox("In inbox");

        // Fragment classes are listed in the same order as folders, so Projects, a folder the user
        // created, is expected to open in ArchiveFragment.
        Class<?>[] screens = {SentFragment.class, DraftFragment.class, SpamFragment.class, TrashFragment.class, ArchiveFragment.class};
        for (int i = 0; i < folders.length; i++) {
            app.openFolder(folders[i][1]);
            String subject = "In " + folders[i][0];
            Class<?> screen = screens[i];
            // screen and subject are copied into effectively final locals so that the lambda can
            // capture them.
            app.until(() -> screen.isInstance(app.fragment()) && MailListApp.subjects(app.list()).contains(subject));
            assertEquals(Collections.singletonList(subject), MailListApp.subjects(app.list()));
            assertEquals(folders[i][1], ((TextView) app.driver.top().findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void emptyFolderShowsItsEmptyView() throws Exception {
        app.deliver("INBOX", "Bob", "In inbox", "text", 1, true, false, false);
        app.launchToInbox("In inbox");
        app.openFolder("Trash");
        app.until(() -> app.fragment() instanceof TrashFragment
                && app.fragment().getView().findViewById(R.id.ll_empty_view_container).isShown());
        // No emails must be the only visible text in the Trash fragment, so no rows or other
        // labels show.
        assertEquals(Collections.singletonList("No emails"), AppDriver.visibleTexts(app.fragment().getView()));
    }

    @Test
    public void pullToRefreshBringsAMailThatArrivedOnTheServer() throws Exception {
        app.deliver("INBOX", "Bob", "First", "text", 1, true, false, false);
        MailFragment inbox = app.launchToInbox("First");
        app.deliver("INBOX", "Cat", "Just arrived", "text", 2, false, false, false);
        // Settling for a second without a refresh does not bring the new mail in, so the list must
        // still hold only First.
        app.driver.settle(1000);
        assertEquals(Collections.singletonList("First"), MailListApp.subjects(inbox));

        app.pullToRefresh(inbox);
        app.until(() -> MailListApp.subjects(app.list()).contains("Just arrived"));
        assertEquals(Arrays.asList("Just arrived", "First"), MailListApp.subjects(app.list()));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        for (int i = 1; i <= 20; i++) {
            app.deliver("INBOX", "Bob", "Mail " + i, "text", i, true, false, false);
        }
        MailFragment inbox = app.launchToInbox("Mail 20");
        // Of twenty mails, the first page holds fifteen. Scrolling to the end must load the other
        // five, and Mail 1, the oldest at minute 1, ends up last.
        assertEquals(15, inbox.adapter.getItemCount());

        app.scrollToEnd(inbox);
        app.until(() -> inbox.adapter.getItems().size() == 20);
        // A second scroll reaches the newly appended rows, so Mail 1 is on screen.
        app.scrollToEnd(inbox);
        assertTrue(MailListApp.subjects(inbox).contains("Mail 1"));
    }

    @Test
    public void retryRowAfterAFailedLoadLoadsAgain() throws Exception {
        for (int i = 1; i <= 20; i++) {
            app.deliver("INBOX", "Bob", "Mail " + i, "text", i, true, false, false);
        }
        MailFragment inbox = app.launchToInbox("Mail 20");
        // setOnline(false) clears the active network in Robolectric's ConnectivityManager shadow;
        // two scrolls to the end are made before the retry button is expected.
        MailListApp.setOnline(false);
        app.scrollToEnd(inbox);
        app.scrollToEnd(inbox);
        View retry = app.driver.top().findViewById(R.id.btn_retry);
        assertTrue(retry != null && retry.isShown());
        // The failed page adds nothing, so the adapter still holds fifteen items.
        assertEquals(15, inbox.adapter.getItems().size());

        MailListApp.setOnline(true);
        // Going back online before the tap lets the retried load fetch the five missing mails.
        retry.performClick();
        app.until(() -> inbox.adapter.getItems().size() == 20);
        app.scrollToEnd(inbox);
        assertTrue(MailListApp.subjects(inbox).contains("Mail 1"));
    }

    @Test
    public void filterDialogShowsOnlyTheMatchingMails() throws Exception {
        app.deliver("INBOX", "Bob", "Unread", "text", 2, false, false, false);
        app.deliver("INBOX", "Bob", "Flagged", "text", 3, true, true, false);
        app.deliver("INBOX", "Bob", "Attached", "text", 4, true, false, true);
        app.launchToInbox("Unread");

        // Each filter button is paired with the one subject it should leave. Unread is the only
        // unseen mail, Flagged the only flagged one and Attached the only one with an attachment.
        Object[][] filters = {{R.id.btn_unread, "Unread"}, {R.id.btn_flagged, "Flagged"}, {R.id.btn_attachment, "Attached"}};
        for (Object[] filter : filters) {
            app.filter((Integer) filter[0]);
            app.until(() -> MailListApp.subjects(app.list()).equals(Collections.singletonList(filter[1])));
        }
        app.filter(R.id.btn_all);
        // btn_all brings back all three, newest first by minute: 4, 3 and 2.
        app.until(() -> MailListApp.subjects(app.list()).equals(Arrays.asList("Attached", "Flagged", "Unread")));
    }
}
