/*
 * Tests attaching files on the compose screen against the mail test server. Each test writes its
 * files into the emulated external storage or the media store, opens compose, and goes through the
 * attach menu into the media picker or the file manager. It then checks either the parts of the
 * mail that arrives in Dan's inbox on the server, or the toast and the compose screen's
 * attachFiles list. A fresh ComposeApp is built before each test and stopped after it, and storage
 * permissions are granted before any picker opens.
 */
package com.zenrivel.email.ui.compose;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.AppPreferences;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import jakarta.mail.Multipart;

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
public class ComposeAttachTest {
    private ComposeApp app;
    /**
     * Root of the emulated external storage. The file manager's first row opens it, so files
     * written here show up in its listing.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        app = new ComposeApp();
        // Both pickers read the device's storage, so the grant has to come before compose opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storage = Environment.getExternalStorageDirectory();
        // The tests write files straight into this directory, so it must exist first.
        storage.mkdirs();
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** Opens the attach menu and taps one of its choices; returns the picker it opens. */
    private <T> T attachFrom(ComposeMailActivity compose, int choice) {
        // The clip button shows a bottom dialog fragment tagged "AttachFileDialogBottom". The
        // choice is a view inside that fragment's dialog.
        compose.findViewById(R.id.img_clip).performClick();
        app.driver.settle(500);
        DialogFragment menu = (DialogFragment) compose.getSupportFragmentManager().findFragmentByTag("AttachFileDialogBottom");
        menu.getDialog().findViewById(choice).performClick();
        // T is taken from the caller's variable. If the screen on top after settling is another
        // activity, the cast fails with a ClassCastException at that assignment.
        @SuppressWarnings("unchecked")
        T picker = (T) app.driver.settle(1000);
        return picker;
    }

    private static void tapItem(RecyclerView list, int position) {
        // The click listener sits on the row's cv_container, not on the row itself. The position
        // must already be laid out, or the view holder lookup returns null.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_container).performClick();
    }

    @Test
    public void filesPickedFromTheMediaPickerAndTheFileManagerArriveAttached() throws Exception {
        // This is the only picture in the media store for this test, so it is the media picker's
        // first item.
        File photo = ComposeApp.savePicture("photo.png", 40, 30);
        File report = new File(storage, "report.pdf");
        // A few arbitrary bytes. They are compared byte for byte with the received part.
        Files.write(report.toPath(), new byte[]{37, 80, 68, 70, 1, 2, 3});
        ComposeMailActivity compose = app.openCompose();
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail.test ");
        compose.edtSubject.setText("Files");

        AllMediaActivity media = attachFrom(compose, R.id.btn_image_video);
        tapItem(media.findViewById(R.id.rv_media), 0);
        // Done hands the picked media back to the compose screen.
        shadowOf(media).clickMenuItem(R.id.action_done);
        app.driver.settle(1000);
        FilesMangerActivity files = attachFrom(compose, R.id.btn_file);
        tapItem(files.findViewById(R.id.rv_files), 0); // the device's storage
        app.driver.settle(500);
        tapItem(files.findViewById(R.id.rv_files), 1); // report.pdf, after the DCIM folder
        shadowOf(files).clickMenuItem(R.id.action_done);
        // After done, the file manager closes and compose is on top again.
        assertTrue(app.driver.settle(1000) == compose);
        app.send(compose);

        Multipart parts = (Multipart) app.inbox("dan@zenmail.test", 1).get(0).getContent();
        // Body at index 0, then the photo and the report in the order they were attached.
        assertEquals(3, parts.getCount());
        assertEquals(photo.getName(), parts.getBodyPart(1).getFileName());
        // The photo arrives with exactly the bytes saved on disk.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), ComposeApp.bytes(parts.getBodyPart(1)));
        assertEquals("report.pdf", parts.getBodyPart(2).getFileName());
        assertArrayEquals(Files.readAllBytes(report.toPath()), ComposeApp.bytes(parts.getBodyPart(2)));
    }

    @Test
    public void anAttachmentOverTheSizeLimitIsRefusedWithItsMessage() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(new File(storage, "video.mp4"), "rw")) {
            // 26 × 1024 × 1024 = 27,262,976 bytes, above the 25 MB named in the toast.
            big.setLength(26L * 1024 * 1024);
        }
        ComposeMailActivity compose = app.openCompose();
        FilesMangerActivity files = attachFrom(compose, R.id.btn_file);
        tapItem(files.findViewById(R.id.rv_files), 0);
        app.driver.settle(500);
        // With no DCIM folder made in this test, video.mp4 is the first entry inside storage.
        tapItem(files.findViewById(R.id.rv_files), 0);
        shadowOf(files).clickMenuItem(R.id.action_done);
        app.driver.settle(500);

        assertEquals("Attachments can't be larger than 25 MB", ShadowToast.getTextOfLatestToast());
        // A refused file leaves the picker open, unlike a refusal in the next test.
        assertTrue(app.driver.top() == files && !files.isFinishing());
        // One back press leaves the opened storage folder, the next one leaves the picker.
        files.onBackPressed();
        files.onBackPressed();
        assertTrue(app.driver.settle(1000) == compose);
        assertTrue(compose.attachFiles.isEmpty());
    }

    @Test
    public void aFileThatWouldTakeTheMailOverTheLimitIsNotAttached() throws Exception {
        for (String name : new String[]{"a.bin", "b.bin"}) {
            try (RandomAccessFile file = new RandomAccessFile(new File(storage, name), "rw")) {
                // Each file alone is under the 25 MB limit, but the two together come to 30 MB.
                file.setLength(15L * 1024 * 1024);
            }
        }
        ComposeMailActivity compose = app.openCompose();
        for (int item = 0; item < 2; item++) {
            FilesMangerActivity files = attachFrom(compose, R.id.btn_file);
            tapItem(files.findViewById(R.id.rv_files), 0);
            app.driver.settle(500);
            // The rows list a.bin at 0 and b.bin at 1, so the first pass picks a.bin and the
            // second picks b.bin.
            tapItem(files.findViewById(R.id.rv_files), item);
            shadowOf(files).clickMenuItem(R.id.action_done);
            // The picker closes on both passes, even when the second file is refused.
            assertTrue(app.driver.settle(1000) == compose);
        }

        assertEquals("Attachments can't be larger than 25 MB", ShadowToast.getTextOfLatestToast());
        // The file that would go over the limit is dropped, and the one already attached is kept.
        assertEquals(1, compose.attachFiles.size());
        assertEquals("a.bin", compose.attachFiles.get(0).getName());
    }

    @Test
    public void imagesAreSentAtTheSizeChosenInTheSendDialog() throws Exception {
        // With resizing on, sending first asks for the size of the images.
        AppPreferences.getDefaultInstance().setResizeEnabled(true);
        ComposeApp.savePicture("photo.png", 200, 100);
        ComposeMailActivity compose = app.openCompose();
        ComposeApp.type(compose.inputToMailsView, "dan@zenmail.test ");
        compose.edtSubject.setText("Photo");
        AllMediaActivity media = attachFrom(compose, R.id.btn_image_video);
        tapItem(media.findViewById(R.id.rv_media), 0);
        shadowOf(media).clickMenuItem(R.id.action_done);
        app.driver.settle(1000);
        app.send(compose);
        // The size dialog appears only after send, so the test polls until it is showing.
        app.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());

        MaterialDialog sizes = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, sizes.getItems().size());
        assertTrue(sizes.getItems().get(0).toString().startsWith("Small"));
        sizes.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        app.driver.settle(1000);
        Multipart parts = (Multipart) app.inbox("dan@zenmail.test", 1).get(0).getContent();
        BufferedImage sent = ImageIO.read(parts.getBodyPart(1).getInputStream());
        // Small keeps the picture's 2:1 shape, so 200 × 100 arrives as 80 × 40.
        assertEquals(80, sent.getWidth());
        assertEquals(40, sent.getHeight());
    }
}
