/*
 * Robolectric tests of the mail search screen, each run against a fresh MailListApp whose mail
 * server is stopped after the test. Mails are put into server folders with deliver, the app is
 * launched to the inbox, and the search fragment is driven by setting its text and tapping its
 * views. Each check hands app.until a comparison of the fragment's subject list with the expected
 * subjects in order, so results that arrive asynchronously can still be matched.
 */
package com.zenrivel.email.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.customview.FolderListDialog;
import com.zenrivel.email.ui.main.fragment.InboxFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
// a taller screen, so the search bar, both condition rows and the result rows fit
@Config(qualifiers = "w360dp-h900dp")
public class MailSearchTest {
    /**
     * Created anew before each test, so no delivered mail or server state carries over between
     * tests.
     */
    private MailListApp app;

    @Before
    public void setUp() throws Exception {
        app = new MailListApp();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the app's mail server even when the test fails, since JUnit runs @After methods
        // either way.
        app.server.stop();
    }

    /**
     * Opens search and sets the query text but does not submit it, so only the local filtering is
     * triggered.
     */
    private SearchFragment searchFor(String text) throws Exception {
        SearchFragment search = app.openSearch();
        ((EditText) search.getView().findViewById(R.id.edt_search)).setText(text);
        return search;
    }

    /**
     * The subjects must match in count and order; calling it with no subjects expects an empty
     * result list.
     */
    private void until(SearchFragment search, String... subjects) throws Exception {
        List<String> expected = Arrays.asList(subjects);
        app.until(() -> MailListApp.subjects(search).equals(expected));
    }

    @Test
    public void typingFiltersTheLocalMailsAfterThePause() throws Exception {
        app.deliver("INBOX", "Bob", "Lunch plans", "text", 1, true, false, false);
        app.deliver("INBOX", "Cat", "Report", "text", 2, true, false, false);
        app.deliver("INBOX", "Dan", "Lunch again", "text", 3, true, false, false);
        app.launchToInbox("Lunch plans");
        SearchFragment search = app.openSearch();
        // With no query every mail is listed in descending order of deliver's fifth argument: 3,
        // 2, 1.
        until(search, "Lunch again", "Report", "Lunch plans");

        ((EditText) search.getView().findViewById(R.id.edt_search)).setText("lunch");
        // After only 100 ms the list is still unfiltered, which shows the filter waits for a pause
        // in typing that is longer than this.
        app.driver.settle(100);
        assertEquals(Arrays.asList("Lunch again", "Report", "Lunch plans"), MailListApp.subjects(search));
        // Lowercase "lunch" matches both "Lunch" subjects, so the local filter ignores case.
        until(search, "Lunch again", "Lunch plans");
    }

    @Test
    public void submittingSearchesTheServerInTheChosenFolder() throws Exception {
        app.deliver("INBOX", "Bob", "Welcome", "text", 1, true, false, false);
        app.deliver("Sent", "Amy", "Invoice sent", "text", 2, true, false, false);
        app.launchToInbox("Welcome");
        // Delivered after launch, so this mail is on the server but not in the local list.
        app.deliver("INBOX", "Cat", "Invoice 7", "text", 3, false, false, false);
        SearchFragment search = searchFor("invoice");
        // The local filter finds nothing: "Invoice 7" is not yet local and "Invoice sent" is in
        // another folder.
        until(search);

        // Submitting searches the server, which finds the mail that only the server holds.
        app.tap(search, R.id.btn_search);
        until(search, "Invoice 7");

        app.tap(search, R.id.btn_more_condition);
        app.tap(search, R.id.llFolder);
        FolderListDialog folders = (FolderListDialog) ((AppCompatActivity) app.driver.top()).getSupportFragmentManager().findFragmentByTag("SearchFolderSelector");
        // Clicks the dialog button whose text is "Sent", to switch the search folder.
        for (View button : buttons(folders.getView())) {
            if ("Sent".equals(((Button) button).getText().toString())) button.performClick();
        }
        app.driver.settle(600);
        // Changing the folder clears the earlier results until the search is submitted again.
        until(search);
        app.tap(search, R.id.btn_search);
        until(search, "Invoice sent");
    }

    /**
     * Collects every Button under root, depth first, including root itself; a view that is not a
     * ViewGroup has no children to visit.
     */
    private static List<View> buttons(View root) {
        List<View> buttons = new ArrayList<>();
        if (root instanceof Button) buttons.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            buttons.addAll(buttons(((ViewGroup) root).getChildAt(i)));
        }
        return buttons;
    }

    @Test
    public void conditionViewsNarrowTheSearch() throws Exception {
        // "bob" matches the sender of "Notes" and the subjects of the other two mails.
        app.deliver("INBOX", "Bob", "Notes", "text", 1, true, false, true);
        app.deliver("INBOX", "Cat", "Bob news", "text", 2, false, false, false);
        app.deliver("INBOX", "Dan", "Bob files", "text", 3, true, true, false);
        app.launchToInbox("Notes");
        SearchFragment search = searchFor("bob");
        until(search, "Bob files", "Bob news", "Notes");

        app.tap(search, R.id.btn_from);
        // Limited to the sender, only "Notes" matches, since Bob is its only sender.
        until(search, "Notes");
        app.tap(search, R.id.btn_to);
        // No mail has "bob" in its recipients, so this condition matches nothing.
        until(search);
        app.tap(search, R.id.btn_subject);
        until(search, "Bob files", "Bob news");
        app.tap(search, R.id.btn_more_condition);
        // Only "Bob news" has false as its first flag, and it is the only mail left when the
        // unread filter is on.
        app.tap(search, R.id.llUnread);
        until(search, "Bob news");
        // A second tap turns the unread filter off again, so the flagged check runs on its own.
        app.tap(search, R.id.llUnread);
        app.tap(search, R.id.llFlagged);
        until(search, "Bob files");
        app.tap(search, R.id.llFlagged);
        // Searches all fields again, so only the attachment condition narrows the result, to the
        // mail whose last flag is true.
        app.tap(search, R.id.btn_all);
        app.tap(search, R.id.llAttachment);
        until(search, "Notes");
    }

    @Test
    public void searchThatFindsNothingShowsNothingFound() throws Exception {
        app.signInAndLaunch();
        // The inbox's empty view must be showing first, so the account holds no mail before the
        // search.
        app.until(() -> app.fragment() instanceof InboxFragment && app.fragment().getView().findViewById(R.id.ll_empty_view_container).isShown());
        SearchFragment search = searchFor("zzz");
        app.tap(search, R.id.btn_search);
        // The search fragment shows its own empty view when the server returns nothing.
        app.until(() -> search.getView().findViewById(R.id.ll_empty_view_container).isShown());
        assertTrue(MailListApp.subjects(search).isEmpty());
    }
}
