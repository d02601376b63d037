/*
 * Robolectric tests of two compose settings, each starting from a fresh signed-in install. A
 * signature saved through its dialog appears on the signature screen and is prefilled in the next
 * compose. With auto BCC on for the signed-in user and a picked contact, a mail sent to one
 * recipient reaches three inboxes on a test mail server. The auto BCC test owns that server and
 * stops it in a finally block.
 */
package com.zenrivel.email.ui.setting;

import static com.zenrivel.email.ui.setting.SettingsTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.b.a.MailTestServer;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.ComposeMailActivity;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.ui.setting.autobcc.AutoBccActivity;
import com.zenrivel.email.ui.setting.signature.SignatureActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
public class SignatureAndBccTest {
    private final AppDriver driver = new AppDriver(System.out);

    @Before
    public void setUp() throws Exception {
        SettingsTestSupport.freshSignedIn();
    }

    @Test
    public void savedSignatureIsShownAndPutInTheNextMail() {
        SettingsTestSupport.openSettings(driver);
        SignatureActivity signatureScreen = (SignatureActivity) click(driver, R.id.btn_create_your_signature);
        click(driver, R.id.lnl_signature);
        // The signature dialog is found by the tag it was shown with.
        DialogFragment dialog = (DialogFragment) signatureScreen.getSupportFragmentManager().findFragmentByTag("ChangeSignatureDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edt_content)).setText("Ann from Zenmail");
        // The right-hand button saves the typed text.
        dialog.getDialog().findViewById(R.id.btn_right).performClick();
        driver.settle(1000);
        assertEquals("Ann from Zenmail", ((TextView) signatureScreen.findViewById(R.id.tv_your_signature)).getText().toString());

        signatureScreen.onBackPressed();
        // The first back leaves the signature screen and the second leaves settings, so the main
        // screen is on top.
        driver.settle(1000).onBackPressed();
        assertTrue(driver.settle(1000) instanceof MainActivity);
        ComposeMailActivity compose = (ComposeMailActivity) click(driver, R.id.fabMain);
        // A new compose has the saved signature already filled in.
        assertEquals("Ann from Zenmail", ((EditText) compose.findViewById(R.id.edt_signature)).getText().toString());
    }

    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public void autoBccForMeAndAPickedContactGoesWithTheNextMail() throws Exception {
        MailTestServer server = MailTestServer.start();
        try {
            // Signs the app in to the server as MailTestServer.USER, the account whose inbox is
            // checked below.
            server.signIn();
            server.addUser("bob@zenmail.test", "pw-bob");
            server.addUser("carol@zenmail.test", "pw-carol");
            HashMap<String, String> known = new HashMap<>();
            known.put("carol@zenmail.test", "Carol");
            // Saved as a known contact, so the picker can offer her; the test then picks the first
            // row.
            EmailRepository.getInstance().saveContacts(known);
            SettingsActivity settings = (SettingsActivity) SettingsTestSupport.openSettings(driver);
            AutoBccActivity bccScreen = (AutoBccActivity) click(driver, R.id.btn_bcc);
            // Turns auto BCC on, and then the option to BCC other addresses, in that order.
            click(driver, R.id.btn_auto_bcc);
            click(driver, R.id.btn_bbc_other);
            bccScreen.findViewById(R.id.input_bcc_mails_view).findViewById(R.id.btn_add_suggess).performClick();
            ListView contacts = (ListView) driver.settle(1500).findViewById(R.id.contactlistView);
            contacts.performItemClick(null, 0, 0);
            driver.settle(1000);
            bccScreen.onBackPressed();
            driver.settle(1000);
            // After going back from the auto BCC screen, settings shows the option as on.
            assertEquals("On", ((TextView) settings.findViewById(R.id.tv_state_auto_bcc)).getText().toString());

            settings.onBackPressed();
            driver.settle(1000);
            ComposeMailActivity compose = (ComposeMailActivity) click(driver, R.id.fabMain);
            // typed: the cursor stays after the address
            ((EditText) compose.findViewById(R.id.input_to_mails_view).findViewById(R.id.searchView)).append("bob@zenmail.test");
            ((EditText) compose.findViewById(R.id.edt_subject)).setText("Lunch");
            ((EditText) compose.findViewById(R.id.edt_compose_mail)).setText("At noon?");
            click(driver, R.id.sentMail);

            // Polls up to 100 times 200 ms, about 20 seconds, until the server has received three
            // messages: one for the recipient and one for each BCC.
            for (int i = 0; i < 100 && server.greenMail.getReceivedMessages().length < 3; i++) {
                driver.settle(200);
            }
            for (String user : new String[]{"bob@zenmail.test", MailTestServer.USER, "carol@zenmail.test"}) {
                // Each of the three inboxes must hold exactly one message; the address is the
                // assertion message, so a failure names the mailbox.
                assertEquals(user, 1, server.greenMail.getManagers().getImapHostManager()
                        .getInbox(server.greenMail.getManagers().getUserManager().getUserByEmail(user)).getMessageCount());
            }
        } finally {
            // Runs even when an assertion fails, so the server never outlives the test.
            server.stop();
        }
    }
}
