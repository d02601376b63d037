/*
 * Checks the screen reached from a mail's file card: progress while downloading, opening the
 * finished file through a FileProvider view intent, saving it into a chosen folder, keeping that
 * choice across a recreate, failing when the server has lost the mail, and cancelling. Every test
 * starts from one mail, Monthly report, whose 100000-byte file setUp delivers through DetailApp.
 * Setting DetailApp.held freezes the server's answers, which keeps the screen downloading until
 * the test releases them. The helpers open the file, save it into Documents, and read the action
 * button's label and the downloaded file's path.
 */
package com.zenrivel.email.ui.detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.attachment.DownloadAttachmentActivity;
import com.zenrivel.email.ui.detail.attachment.save_to_device.SaveToDeviceActivity;
import com.zenrivel.email.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import jakarta.mail.Flags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AttachmentTest {
    /**
     * setUp fills this from a Random seeded with 7, so every run delivers the same content and the
     * byte-for-byte comparisons are repeatable.
     */
    private final byte[] report = new byte[100000];
    private DetailApp app;
    private DownloadAttachmentActivity screen;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(report);
        app = new DetailApp();
        app.deliver("Monthly report", 1, false, report);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** From the inbox to the mail, then a tap on its file; the server's answers are held while held. */
    private void openAttachment(boolean held) throws Exception {
        app.openFromInbox("Monthly report");
        // The file cards appear on the page only once the mail has loaded, and tap fails with
        // nothing shows if no card carries the name.
        app.until(() -> !DetailApp.views(app.page().getView(), R.id.cv_container).isEmpty());
        // held is set before the tap, so the download's answers are already held when it starts.
        app.held = held;
        DetailApp.tap(app.page().getView(), R.id.cv_container, "report.bin");
        app.until(() -> app.driver.top() instanceof DownloadAttachmentActivity);
        screen = (DownloadAttachmentActivity) app.driver.top();
    }

    /** Save, then Phone and Documents in the folder picker, then done. */
    private void saveToDocuments() throws Exception {
        // Save opens the folder picker; Phone and then Documents walk into the target folder, with
        // a settle after each tap so the next list is showing before the next lookup.
        app.menu(R.id.action_save);
        assertTrue(app.driver.top() instanceof SaveToDeviceActivity);
        DetailApp.tap(app.driver.top().findViewById(R.id.rv_files), R.id.cv_container, "Phone");
        app.driver.settle(300);
        DetailApp.tap(app.driver.top().findViewById(R.id.rv_files), R.id.cv_container, "Documents");
        app.driver.settle(300);
        app.menu(R.id.action_done);
    }

    private String action() {
        // The one action button reads Download, Cancel or Open in the states these tests reach, so
        // its label is how they follow the screen.
        return ((Button) screen.findViewById(R.id.btn_action)).getText().toString();
    }

    private File downloaded() {
        // Where a finished download is expected: report.bin, the name DetailApp gives the file, in
        // the app's attachment folder.
        return new File(FileUtils.getAttachFilesDir(), "report.bin");
    }

    @Test
    public void downloadShowsProgressThenTheFileOpensInAnApp() throws Exception {
        openAttachment(true);
        // With answers held the download cannot finish, so three seconds in, the screen must still
        // show Cancel, a visible percent and some progress.
        app.driver.settle(3000);
        assertEquals("Cancel", action());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_percent).getVisibility());
        assertTrue(((ProgressBar) screen.findViewById(R.id.progress_download)).getProgress() > 0);

        // Releasing the link lets the download finish; the button turns to Open and the file must
        // match the delivered bytes.
        app.held = false;
        app.until(() -> "Open".equals(action()));
        assertArrayEquals(report, Files.readAllBytes(downloaded().toPath()));

        // Open must start an ACTION_VIEW intent for a content URI under the app's FileProvider
        // authority, with read permission granted to the receiving app.
        screen.findViewById(R.id.btn_action).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.zenrivel.email.mailbox.mail.emailchecker.easyemail.provider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), view.getData().getAuthority(), downloaded()), view.getData());
        app.driver.settle(500);
    }

    @Test
    public void savingPutsTheFileIntoTheChosenFolder() throws Exception {
        // The picker walks into Documents on external storage, so the folder must exist; mkdirs
        // returns false when it is already there, hence the isDirectory check.
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        assertTrue(documents.mkdirs() || documents.isDirectory());
        openAttachment(false);
        app.until(() -> "Open".equals(action()));

        saveToDocuments();

        // Done must return to the same download screen, with the file copied into Documents and a
        // toast naming where it went.
        assertEquals(screen, app.driver.top());
        File saved = new File(documents, "report.bin");
        assertArrayEquals(report, Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("File saved to"));

        // Tapped again, the file opens from where it was saved, with nothing asked of the server.
        screen.onBackPressed();
        app.until(() -> app.driver.top() instanceof MailDetailActivity);
        // Answers are held again, so a reopened screen that had to download could never reach
        // Open.
        app.held = true;
        DetailApp.tap(app.page().getView(), R.id.cv_container, "report.bin");
        app.until(() -> app.driver.top() instanceof DownloadAttachmentActivity && app.driver.top() != screen);
        screen = (DownloadAttachmentActivity) app.driver.top();
        assertEquals("Open", action());
        screen.findViewById(R.id.btn_action).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(FileProvider.getUriForFile(screen, view.getData().getAuthority(), saved), view.getData());
        // Released before the test ends so the link's copy threads are not left sleeping.
        app.held = false;
        app.driver.settle(500);
    }

    @Test
    public void afterTheScreenTurnsTheFolderPickedIsWhereThePageOnScreenSavesItsFile() throws Exception {
        File documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        assertTrue(documents.mkdirs() || documents.isDirectory());
        openAttachment(false);
        app.until(() -> "Open".equals(action()));
        // recreate rebuilds the activity as a configuration change such as a rotation does, and
        // the new instance on top is the one that must save.
        screen.recreate();
        app.driver.settle(500);
        screen = (DownloadAttachmentActivity) app.driver.top();

        saveToDocuments();
        assertArrayEquals(report, Files.readAllBytes(new File(documents, "report.bin").toPath()));
    }

    @Test
    public void aFileTheServerNoLongerHasFailsToDownload() throws Exception {
        app.openFromInbox("Monthly report");
        // The mail is flagged deleted and expunged on the server after the app has shown it, so
        // the later download finds nothing to fetch.
        app.onServer("INBOX", "Monthly report").setFlag(Flags.Flag.DELETED, true);
        app.folder("INBOX").expunge();
        DetailApp.tap(app.page().getView(), R.id.cv_container, "report.bin");
        app.until(() -> app.driver.top() instanceof DownloadAttachmentActivity);
        screen = (DownloadAttachmentActivity) app.driver.top();

        app.until(() -> "Download".equals(action()));
        assertEquals("Could not download the file.", ShadowToast.getTextOfLatestToast());
        // The check passes either with no file or with an empty one.
        assertFalse(downloaded().exists() && downloaded().length() > 0);
    }

    @Test
    public void cancellingADownloadStopsIt() throws Exception {
        openAttachment(true);
        app.driver.settle(1000);
        assertEquals("Cancel", action());
        screen.findViewById(R.id.btn_action).performClick();
        app.driver.settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.driver.settle(300);
        assertEquals("Download", action());

        // Releasing the link after the cancel lets any late answers through, yet the button must
        // stay on Download and no file may appear.
        app.held = false;
        // The app's background tasks run one after another: once a later one ran, the download ended.
        AtomicBoolean later = new AtomicBoolean();
        AsyncTask.execute(() -> later.set(true));
        app.until(later::get);
        assertEquals("Download", action());
        assertFalse(downloaded().exists());
    }
}
