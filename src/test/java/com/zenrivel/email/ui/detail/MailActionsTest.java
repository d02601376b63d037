/*
 * Drives the mail screen's menu actions in Robolectric against a test mail server and checks what
 * each one does. One test opens a delivered mail and reads what the reply, reply-all and forward
 * screens load into Subject, To and Cc. The other test flags, reports, deletes and moves four
 * mails page by page, and waits until each change shows in the server's folders. Each test gets a
 * fresh DetailApp, which is stopped after it.
 */
package com.zenrivel.email.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.ForwardActivity;
import com.zenrivel.email.ui.compose.ReplyActivity;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;

import jakarta.mail.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailActionsTest {
    private DetailApp app;

    @Before
    public void setUp() throws Exception {
        app = new DetailApp();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void replyReplyAllAndForwardOpenComposeWithTheMail() throws Exception {
        app.deliver("Budget question", 1, false, null);
        app.openFromInbox("Budget question");

        app.menu(R.id.action_reply);
        assertEquals("Re: Budget question|[eve@sender.test]|[]", compose(ReplyActivity.class));
        app.menu(R.id.action_reply_all);
        assertEquals("Re: Budget question|[eve@sender.test]|[carl@sender.test]", compose(ReplyActivity.class));
        app.menu(R.id.action_forward);
        String forward = compose(ForwardActivity.class);
        // The pattern accepts the forward prefix with or without a space after the colon, and
        // needs both address fields to be empty.
        assertTrue(forward, forward.matches("Fwd: ?Budget question\\|\\[]\\|\\[]"));
    }

    /** Subject, To and Cc of the compose screen of that kind once it has loaded the mail; then it is left. */
    private String compose(Class<?> screen) throws Exception {
        // Waiting for the subject text as well as the screen matters because the fields are read
        // only once the mail has loaded; the match is fixed to the Budget question subject.
        app.until(() -> screen.isInstance(app.driver.top())
                && ((EditText) app.driver.top().findViewById(R.id.edt_subject)).getText().toString().contains("Budget question"));
        Activity compose = app.driver.top();
        String shown = ((EditText) compose.findViewById(R.id.edt_subject)).getText() + "|"
                + ((InputMoreMailsView) compose.findViewById(R.id.input_to_mails_view)).getAddressMails() + "|"
                + ((InputMoreMailsView) compose.findViewById(R.id.input_cc_mails_view)).getAddressMails();
        // Closing the compose screen and waiting for the mail screen to be back on top lets the
        // next menu call act on the mail again.
        compose.finish();
        app.until(() -> app.driver.top() instanceof MailDetailActivity);
        return shown;
    }

    @Test
    public void flagSpamTrashAndMoveFromTheMailScreenReachTheServer() throws Exception {
        // The Archive folder is created for the user on the server before anything is opened, so
        // the move at the end has a target to pick.
        app.server.greenMail.getManagers().getImapHostManager().createMailbox(
                app.server.greenMail.getManagers().getUserManager().getUser(DetailApp.USER), "Archive");
        app.deliver("Project notes", 1, false, null);
        app.deliver("Old invoice", 2, false, null);
        app.deliver("Junk offer", 3, false, null);
        app.deliver("Keep flagged", 4, false, null);
        // Pages run newest first, so Keep flagged (delivered with 4) is page 0, and pages 1 to 3
        // hold Junk offer, Old invoice and Project notes.
        MailDetailActivity detail = app.openFromInbox("Keep flagged");
        ViewPager pager = detail.findViewById(R.id.view_pager);
        shown("Keep flagged");

        app.menu(R.id.action_flag);
        app.until(() -> app.onServer("INBOX", "Keep flagged").getFlags().contains(Flags.Flag.FLAGGED));

        pager.setCurrentItem(1);
        shown("Junk offer");
        app.menu(R.id.action_unlike);
        app.tapInDialog(R.id.tv_ok, null);
        // Reporting is expected to move the mail out of INBOX into Junk on the server, not only to
        // mark it.
        app.until(() -> app.onServer("Junk", "Junk offer") != null && app.onServer("INBOX", "Junk offer") == null);

        pager.setCurrentItem(2);
        shown("Old invoice");
        app.menu(R.id.action_delete);
        app.tapInDialog(R.id.tv_ok, null);
        // Delete is expected to move the mail into Trash in the same way.
        app.until(() -> app.onServer("Trash", "Old invoice") != null && app.onServer("INBOX", "Old invoice") == null);

        pager.setCurrentItem(3);
        shown("Project notes");
        app.menu(R.id.action_move);
        // An id of 0 with a label picks the dialog entry by its text, here the folder created at
        // the start.
        app.tapInDialog(0, "Archive");
        app.until(() -> app.onServer("Archive", "Project notes") != null && app.onServer("INBOX", "Project notes") == null);
    }

    /**
     * Waits until the page shows the mail and has marked it read on the server: the mail client
     * runs one server call at a time, and a newer one drops a call not yet started.
     */
    private void shown(String subject) throws Exception {
        app.until(() -> subject.equals(app.pageSubject()) && app.onServer("INBOX", subject).getFlags().contains(Flags.Flag.SEEN));
    }
}
