/*
 * Checks the mail screen against a test server. It covers the shown body, sender and date; marking
 * a page read on the server only once it is shown; and paging between neighbours. It also covers
 * loading inline images into local files, fetching an inline image after the client's store was
 * closed, and opening and closing the recipient details. Each test delivers mails with increasing
 * numbers, opens one from the inbox, then uses app.until to wait for the server or the page to
 * catch up.
 */
package com.zenrivel.email.ui.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenrivel.email.AppDriver;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.main.MainActivity;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import jakarta.mail.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MailDetailTest {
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
    public void openingAMailShowsItMarksItReadAndPagesToItsNeighbours() throws Exception {
        app.deliver("Older note", 1, false, null);
        app.deliver("Quarterly plan", 2, false, null);
        app.deliver("Newest note", 3, false, null);
        MailDetailActivity detail = app.openFromInbox("Quarterly plan");

        // The body is checked as HTML source, so the bold tag around the subject must still be
        // there.
        assertTrue(app.body().contains("Body of <b>Quarterly plan</b>"));
        List<String> texts = AppDriver.visibleTexts(app.page().getView());
        // The expected date is 1700000000000 ms plus two minutes, matching the 2 passed when this
        // mail was delivered.
        assertTrue(texts.toString(), texts.contains("Eve Sender") && texts.contains(AppUtils.formatDate(1700000000000L + 2 * 60000L)));
        app.until(() -> app.onServer("INBOX", "Quarterly plan").getFlags().contains(Flags.Flag.SEEN));
        // The newest mail sits on the page next to the opened one, yet it must stay unread until
        // it is paged to.
        assertFalse(app.onServer("INBOX", "Newest note").getFlags().contains(Flags.Flag.SEEN));

        ViewPager pager = detail.findViewById(R.id.view_pager);
        // With pages newest first, the opened mail is page 1 and page 2 is the oldest mail.
        pager.setCurrentItem(2);
        app.until(() -> "Older note".equals(app.pageSubject()) && app.body().contains("Body of <b>Older note</b>"));
        pager.setCurrentItem(0);
        app.until(() -> "Newest note".equals(app.pageSubject()));
        // Once both neighbours have been shown, all three mails must be read on the server.
        app.until(() -> app.onServer("INBOX", "Newest note").getFlags().contains(Flags.Flag.SEEN)
                && app.onServer("INBOX", "Older note").getFlags().contains(Flags.Flag.SEEN));

        detail.onBackPressed();
        app.until(() -> app.driver.top() instanceof MainActivity);
        View list = app.listFragment().getView();
        // Waiting on the first row's status view gives the list time to refresh; the loop then
        // requires every row's status view to be gone.
        app.until(() -> list.findViewById(R.id.imv_status).getVisibility() == View.GONE);
        for (View status : DetailApp.views(list, R.id.imv_status)) {
            assertEquals(View.GONE, status.getVisibility());
        }
    }

    @Test
    public void inlineImagesAreDownloadedAndShownInTheBody() throws Exception {
        app.deliver("Logo inside", 1, true, null);
        app.openFromInbox("Logo inside");

        // the placeholder stands in the body until the download is done
        app.until(() -> app.body().contains("<img src=\"file://") && !app.body().contains(FileUtils.getPlaceholderImagePath()));
        String html = app.body();
        String path = html.substring(html.indexOf("file://") + 7, html.indexOf('"', html.indexOf("file://")));
        // The cid:logo reference must be gone from the body, and the file must not be the
        // placeholder.
        assertFalse(html, html.contains("cid:logo") || path.equals(FileUtils.getPlaceholderImagePath()));
        // The file on disk must hold exactly the image bytes that were sent.
        assertArrayEquals(DetailApp.PNG, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void anInlineImageWhoseStoreWasClosedIsFetchedOnceTheSignInIsBack() throws Exception {
        app.deliver("Logo later", 1, true, null);
        app.deliver("Middle note", 2, false, null);
        app.deliver("Newest note", 3, false, null);
        MailDetailActivity detail = app.openFromInbox("Newest note");
        boolean[] closed = {false};
        // Cancels all of the mail client's work; the callback sets the flag when that is done, and
        // the next line blocks until then.
        com.zenrivel.email.b.a.JavaMailClient.getInstance().cancelAll(done -> closed[0] = true, true);
        app.until(() -> closed[0]);
        // Clearing the log here means only retries logged after the close are counted.
        org.robolectric.shadows.ShadowLog.clear();

        ((ViewPager) detail.findViewById(R.id.view_pager)).setCurrentItem(2);
        app.until(() -> "Logo later".equals(app.pageSubject()) && app.body().contains("<img src=\"file://")
                && !app.body().contains(FileUtils.getPlaceholderImagePath()));
        // Counts downloadInline log lines whose message is exactly "retry ", including the
        // trailing space.
        long retries = org.robolectric.shadows.ShadowLog.getLogsForTag("downloadInline").stream()
                .filter(log -> log.msg.equals("retry ")).count();
        // the page may bind twice and start two downloads; each waits for one sign-in, not retrying at once
        assertTrue("retries: " + retries, retries <= 2);
    }

    @Test
    public void detailsShowTheRecipientsAndHideAgain() throws Exception {
        app.deliver("Team lunch", 1, false, null);
        app.openFromInbox("Team lunch");
        View page = app.page().getView();
        TextView toggle = page.findViewById(R.id.tv_details);
        View details = page.findViewById(R.id.more_info_cc_bcc_view);
        // The recipient details start hidden.
        assertEquals(View.GONE, details.getVisibility());

        toggle.performClick();
        // Settling lets the UI work posted by the click run before the checks.
        app.driver.settle(300);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("Hide", toggle.getText().toString());
        List<String> texts = AppDriver.visibleTexts(details);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(DetailApp.USER, "Cc", "carl@sender.test")));

        toggle.performClick();
        app.driver.settle(300);
        assertEquals(View.GONE, details.getVisibility());
        assertEquals("Details", toggle.getText().toString());
    }
}
