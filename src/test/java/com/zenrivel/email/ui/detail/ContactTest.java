/*
 * Follows a mail's sender into the contact screen, and from there into a new mail and a search of
 * the account's mails. Four mails are delivered: two from Eve, and two from a News Desk sender,
 * one copying Carl and one copying Eve. The search must list both of Eve's mails and neither News
 * Desk mail, so a mail where Eve is only in Cc is not among her results.
 */
package com.zenrivel.email.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.ComposeMailActivity;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;
import com.zenrivel.email.ui.detail.contact.DetailContactActivity;
import com.zenrivel.email.ui.detail.contact.search.SearchMailOfAccountActivity;

import java.util.Collections;
import java.util.List;

import jakarta.mail.internet.InternetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactTest {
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
    public void tappingTheSenderShowsTheContactWhoCanBeWrittenToAndSearched() throws Exception {
        app.deliver("Trip photos", 1, false, null);
        // Both News Desk mails share the same From; only the cc argument decides whether Eve
        // appears in them at all.
        app.deliver(new InternetAddress("news@other.test", "News Desk"), "carl@sender.test", "Weekly news", 2, false, null);
        app.deliver(new InternetAddress("news@other.test", "News Desk"), "eve@sender.test", "Cc only Eve", 2, false, null);
        app.deliver("Lunch plans", 3, false, null);
        // Lunch plans comes from Eve, so its sender line leads to Eve's contact.
        app.openFromInbox("Lunch plans");

        // The tap goes to the text view inside the From line, not to the line itself.
        app.page().getView().findViewById(R.id.tv_from_mail).findViewById(R.id.tv_content).performClick();
        app.until(() -> app.driver.top() instanceof DetailContactActivity);
        DetailContactActivity contact = (DetailContactActivity) app.driver.top();
        List<String> shown = AppDriver.visibleTexts(contact.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Eve Sender") && shown.contains("eve@sender.test"));

        contact.findViewById(R.id.tv_address_mail).performClick();
        app.until(() -> app.driver.top() instanceof ComposeMailActivity);
        InputMoreMailsView to = app.driver.top().findViewById(R.id.input_to_mails_view);
        assertEquals(Collections.singletonList("eve@sender.test"), to.getAddressMails());
        // Closing the compose screen must bring back the same contact activity.
        app.driver.top().finish();
        app.until(() -> app.driver.top() == contact);

        contact.findViewById(R.id.btn_search).performClick();
        // The wait ends once Trip photos is listed; the other subjects are checked only after
        // that.
        app.until(() -> app.driver.top() instanceof SearchMailOfAccountActivity
                && AppDriver.visibleTexts(app.driver.top().findViewById(R.id.fl_fragment_container)).contains("Trip photos"));
        List<String> found = AppDriver.visibleTexts(app.driver.top().findViewById(R.id.fl_fragment_container));
        assertTrue(found.toString(), found.contains("Lunch plans"));
        assertFalse(found.toString(), found.contains("Weekly news") || found.contains("Cc only Eve"));
    }
}
