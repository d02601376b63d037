/*
 * Tests the compose screen's recipient fields and the auto-Bcc setting. Each test starts a fresh
 * ComposeApp and stores three contacts before any screen opens. The tests cover the autocomplete
 * popup, the remove dialog opened by tapping a token, the contact picker, and the index bar of the
 * contact list. Every test ends by checking the addresses a field holds, read through
 * getAddressMails.
 */
package com.zenrivel.email.ui.compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.contact.ContactActivity;
import com.zenrivel.email.ui.compose.customview.EmailsCompletionViews;
import com.zenrivel.email.ui.compose.customview.InputMoreMailsView;
import com.zenrivel.email.ui.setting.SettingsTestSupport;
import com.zenrivel.email.ui.setting.autobcc.AutoBccActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ComposeRecipientsTest {
    private ComposeApp app;

    @Before
    public void setUp() throws Exception {
        app = new ComposeApp();
        // Carol and Carl both start with "car" and Dan does not, which the suggestion count relies
        // on.
        app.saveContacts(new Contact("carol@zenmail.test", "Carol Diaz"), new Contact("dan@zenmail.test", "Dan Moss"),
                new Contact("carl@zenmail.test", "Carl Hill"));
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void typingSuggestsKnownContactsAndAPickedOneBecomesARecipient() throws Exception {
        ComposeMailActivity compose = app.openCompose();
        EmailsCompletionViews field = compose.inputToMailsView.findViewById(R.id.searchView);
        // An autocomplete list drops down only while the field has focus and its window has window
        // focus, hence this call and requestFocus.
        app.focusWindow(compose);
        field.requestFocus();
        // With no trailing space the text stays unfinished and is used to filter contacts.
        ComposeApp.type(compose.inputToMailsView, "car");
        app.driver.settle(500);

        assertTrue(field.isPopupShowing());
        // Only Carol and Carl of the three stored contacts match "car".
        assertEquals(2, field.getAdapter().getCount());
        // the suggestions keep the order in which the contacts are stored, which the app's own
        // contact merge may change
        List<String> names = Arrays.asList(((Contact) field.getAdapter().getItem(0)).name, ((Contact) field.getAdapter().getItem(1)).name);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Carol Diaz", "Carl Hill")));
        // a tap on Carol's suggestion
        ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).performItemClick(names.indexOf("Carol Diaz"));
        app.driver.settle(500);
        assertEquals(Arrays.asList("carol@zenmail.test"), compose.inputToMailsView.getAddressMails());
    }

    @Test
    public void aRecipientIsRemovedThroughItsRemoveDialog() throws Exception {
        ComposeMailActivity compose = app.openCompose();
        // Dan's token comes first, at the start of the field's text.
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail.test ");
        ComposeApp.type(compose.inputToMailsView, "eve@zenmail.test ");
        EmailsCompletionViews field = compose.inputToMailsView.findViewById(R.id.searchView);
        field.requestFocus();
        app.driver.settle(500);
        // a tap on the first token
        float x = field.getTotalPaddingLeft() + 2;
        float y = field.getTotalPaddingTop() + 2;
        // A down followed by an up at the same point makes a tap.
        field.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        app.driver.settle(500);

        DialogFragment dialog = (DialogFragment) compose.getSupportFragmentManager().findFragmentByTag("RemoveInputMailDialog");
        assertTrue(AppDriver.visibleTexts(dialog.getDialog().getWindow().getDecorView()).contains("dan@zenmail.test"));
        dialog.getDialog().findViewById(R.id.btn_remove).performClick();
        app.driver.settle(500);
        // Only Eve's address is left after Dan's is removed.
        assertEquals(Arrays.asList("eve@zenmail.test"), compose.inputToMailsView.getAddressMails());
    }

    @Test
    public void aContactPickedFromTheContactListFillsTheField() throws Exception {
        ComposeMailActivity compose = app.openCompose();
        compose.inputCcMailsView.findViewById(R.id.btn_add_suggess).performClick();
        AllSuggessAccountMailActivity picker = (AllSuggessAccountMailActivity) app.driver.settle(1000);
        RecyclerView list = picker.findViewById(R.id.rv_all_account);
        // Carol's row is at adapter position 1, as the assertions below confirm.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_container).performClick();

        assertTrue(app.driver.settle(1000) == compose);
        assertEquals(Arrays.asList("carol@zenmail.test"), compose.inputCcMailsView.getAddressMails());
        assertEquals("Carol Diaz", compose.inputCcMailsView.getListContact().get(0).name);
    }

    @Test
    public void theIndexBarJumpsToALetterAndThePickedContactFillsTheAutoBccField() throws Exception {
        // Twenty-two more contacts, e through z, make the list long enough that reaching "s" needs
        // the index bar.
        for (char letter = 'e'; letter <= 'z'; letter++) {
            app.saveContacts(new Contact(letter + "@zenmail.test", letter + " Person"));
        }
        // Settings, then Bcc, then auto Bcc, then other addresses, which shows the Bcc input
        // field.
        SettingsTestSupport.openSettings(app.driver);
        AutoBccActivity bccScreen = (AutoBccActivity) SettingsTestSupport.click(app.driver, R.id.btn_bcc);
        SettingsTestSupport.click(app.driver, R.id.btn_auto_bcc);
        SettingsTestSupport.click(app.driver, R.id.btn_bbc_other);
        InputMoreMailsView bcc = bccScreen.findViewById(R.id.input_bcc_mails_view);
        bcc.findViewById(R.id.btn_add_suggess).performClick();
        ContactActivity contacts = (ContactActivity) app.driver.settle(1500);
        View indexBar = contacts.findViewById(R.id.letterSideBarView);
        ListView list = contacts.findViewById(R.id.contactlistView);
        // 'S' is the 20th of the bar's 27 letters (# A ... Z)
        float y = indexBar.getHeight() * 19.5f / 27;
        indexBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        app.driver.settle(500);

        // The jump scrolls the list so the first contact under S is at the top.
        int first = list.getFirstVisiblePosition();
        assertEquals("s@zenmail.test", ((Contact) list.getItemAtPosition(first)).email);
        // Child 0 is the view of the first visible position.
        list.performItemClick(list.getChildAt(0), first, first);
        // Picking a contact returns to the Bcc screen and puts its address in the field.
        assertTrue(app.driver.settle(1000) == bccScreen);
        assertEquals(Arrays.asList("s@zenmail.test"), bcc.getAddressMails());
    }
}
