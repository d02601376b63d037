/*
 * Saves a draft by leaving the compose screen, waits for it in the server's Drafts folder and in
 * the app's stored Drafts list, then opens it again and checks that its fields come back. One test
 * sends the reopened draft and expects it delivered and gone from Drafts, both on the server and
 * locally. The other stops the SMTP service first and expects the mail kept in the outbox.
 */
package com.zenrivel.email.ui.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainActivity;

import java.util.Arrays;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DraftTest {
    private ComposeApp app;

    @Before
    public void setUp() throws Exception {
        app = new ComposeApp();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Writes a mail and leaves the screen, then opens the draft again from the Drafts folder. */
    private ComposeMailActivity saveAndReopenDraft() throws Exception {
        ComposeMailActivity compose = app.openCompose();
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail.test ");
        compose.edtSubject.setText("Trip");
        compose.edtComposeMail.setText("Tickets are booked");
        // The back press is what saves the draft; the app must return to MainActivity and show the
        // save toast.
        compose.onBackPressed();
        assertTrue(app.driver.settle(1000) instanceof MainActivity);
        assertEquals(compose.getString(R.string.msg_save_draft), ShadowToast.getTextOfLatestToast());
        // The draft reaches the server in the background, so the test polls until exactly one mail
        // with this subject is in the server's Drafts folder.
        app.until(() -> app.mails(ComposeApp.ME, "Drafts").size() == 1 && "Trip".equals(app.mails(ComposeApp.ME, "Drafts").get(0).getSubject()));

        app.openFolder(compose.getString(R.string.drafts));
        // the folder shows the server's copy (its id is the Message-ID) once its body is fetched
        app.until(() -> ComposeApp.stored("Drafts").size() == 1 && ComposeApp.stored("Drafts").get(0).emailId.startsWith("<")
                && String.valueOf(ComposeApp.stored("Drafts").get(0).body).contains("Tickets are booked"));
        View row = ComposeApp.findText(app.driver.top().getWindow().getDecorView(), "Trip");
        // The view that shows the subject sits inside the row, so the loop climbs its parents
        // until it reaches the ancestor with the row's id and taps that.
        while (row.getId() != R.id.view_main_container) {
            row = (View) row.getParent();
        }
        row.performClick();
        ComposeMailActivity draft = (ComposeMailActivity) app.driver.settle(1000);
        // The reopened screen must hold the single To address, the subject and a body that begins
        // with the typed text; startsWith allows for text after it.
        assertEquals(Arrays.asList("dan@zenmail.test"), draft.inputToMailsView.getAddressMails());
        assertEquals("Trip", draft.edtSubject.getText().toString());
        assertTrue(draft.edtComposeMail.getText().toString().startsWith("Tickets are booked"));
        return draft;
    }

    @Test
    public void aDraftSavedOnLeavingIsInDraftsOpensAgainAndSends() throws Exception {
        ComposeMailActivity draft = saveAndReopenDraft();
        app.send(draft);

        MimeMessage mail = app.inbox("dan@zenmail.test", 1).get(0);
        assertEquals("Trip", mail.getSubject());
        assertTrue(ComposeApp.html(mail).contains("Tickets are booked"));
        // Once sent, the draft must vanish from the server's Drafts folder and from the local
        // Drafts store alike.
        app.until(() -> app.mails(ComposeApp.ME, "Drafts").isEmpty() && ComposeApp.stored("Drafts").isEmpty());
    }

    @Test
    public void aReopenedDraftWhoseSendFailsIsKeptInTheOutbox() throws Exception {
        ComposeMailActivity draft = saveAndReopenDraft();
        // With SMTP stopped the send fails, so the draft is expected in the local outbox instead.
        app.server.greenMail.getSmtp().stopService();
        app.send(draft);

        app.until(() -> ComposeApp.stored("outbox").size() == 1);
        assertEquals("Trip", ComposeApp.stored("outbox").get(0).subject);
    }
}
