/*
 * Moves or copies attachment files and starts or stops attachment downloads. moveFile tries a
 * rename, then a channel copy, then a buffered stream copy, stopping at the first success;
 * moveFileToUri falls back to writing through a document target for the destination.
 * getExistingPath finds an already saved copy. download passes the listener set by setCallback to
 * EmailOperations through a DownloadTaskCallback, so setCallback must run first for events to
 * arrive.
 */
package com.zenrivel.email.ui.detail.attachment.callback;

import android.text.TextUtils;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.settings.AttachmentStorage;
import com.zenrivel.email.util.EmailLog;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.main.EmailOperations;

import external.storage.access.document.DocumentTarget;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DownloadAttachmentHelper {
    public final String TAG = "DownloadAttachmentHelper";
    /**
     * Read directly by DownloadTaskCallback; when null, download events are dropped.
     */
    DownloadListener callback;
    /**
     * True from download until the fetch reports success or failure, or until cancelDownload.
     */
    boolean downloading;
    /**
     * Attachment storage mapping an attachment's cache name to where its file was last saved.
     */
    private AttachmentStorage cache;

    public DownloadAttachmentHelper() {
        this.cache = AppComponent.getInstance().getAttachmentStorage();
    }

    /**
     * Empty paths give false and identical paths give true without touching the disk. After a
     * rename attempt the result hinges on FileUtils finding a document target: with one, a failed
     * rename falls back to copyFileToUri; with none, the method returns false whatever the rename
     * did.
     */
    public boolean moveFileToUri(String sourcePath, String destinationPath) {

        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(destinationPath)) {
            if (sourcePath.equals(destinationPath)) return true;

            EmailLog.logDebug(TAG, "move from:" + sourcePath);
            EmailLog.logDebug(TAG, "move to:" + destinationPath);

            File sourceF = new File(sourcePath);
            File destinationF = new File(destinationPath);
            DocumentTarget documentDest = FileUtils.getDocumentForPath(BaseApplication.getInstance(), destinationPath);


            boolean isSuccess = sourceF.renameTo(destinationF);
            if (documentDest != null) {
                if (!isSuccess) {
                    return copyFileToUri(sourceF, destinationF, documentDest);
                } else {
                    return true;
                }
            }

        }

        return false;
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }

    /**
     * Null paths give false, identical paths true. Each fallback runs only when the step before
     * returned false, so moveFileSlowly is tried only after both rename and channel copy fail.
     */
    public boolean moveFile(String fileSrc, String fileDest) {
        if (fileSrc != null && fileDest != null) {
            if (fileSrc.equals(fileDest)) return true;

            EmailLog.logDebug(TAG, "move from:" + fileSrc);
            EmailLog.logDebug(TAG, "move to:" + fileDest);

            File f = new File(fileSrc);
            File t = new File(fileDest);

            boolean isSuccess = f.renameTo(t); //move file, paste to destination folder and delete files from source.
            EmailLog.logDebug(TAG, "moveFileToOtherFolder fast2: " + isSuccess);
            if (!isSuccess) {
                isSuccess = copyFileByChannel(f, t);
            }
            if (!isSuccess) {
                isSuccess = moveFileSlowly(f, t);
            }
            return isSuccess;
        }

        return false;
    }

    /**
     * Creates missing parent folders, then copies in 1024-byte chunks until read returns -1; any
     * exception is logged and yields false.
     */
    public boolean moveFileSlowly(File fileSrc, File fileDest) {
        try {
            File parentDir = fileDest.getParentFile();
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }

            FileInputStream in = new FileInputStream(fileSrc.getAbsolutePath());
            FileOutputStream out = new FileOutputStream(fileDest.getAbsolutePath());

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            in.close();
            out.flush();
            out.close();

            return true;
        } catch (FileNotFoundException ex) {
            EmailLog.logWarning(TAG, "moveFileSlower: " + ex.getMessage());
        } catch (Exception e) {
            EmailLog.logWarning(TAG, "moveFileSlower: " + e.getMessage());
        }

        return false;
    }

    /**
     * Copies the whole file in one transferTo call from position 0 and logs the elapsed
     * milliseconds; parent folders are not created, so a missing one makes it return false.
     */
    public boolean copyFileByChannel(File fileSrc, File fileDest) {
        FileChannel src = null, dst = null;

        long delay = System.currentTimeMillis();
        try {
            FileInputStream in = new FileInputStream(fileSrc);
            FileOutputStream out = new FileOutputStream(fileDest);
            src = in.getChannel();
            dst = out.getChannel();
            src.transferTo(0, src.size(), dst);

            in.close();
            out.close();
            delay = System.currentTimeMillis() - delay;
            EmailLog.logDebug(TAG, "copy_delay_Success: " + delay);

            return true;
        } catch (Exception e) {
            EmailLog.logDebug(TAG, "copy_file: " + e.getMessage());
            delay = System.currentTimeMillis() - delay;
            EmailLog.logDebug(TAG, "copy_delay: " + delay);
        }

        return false;
    }

    /**
     * Writes the source in 1024-byte chunks to the target's URI, opened in "w" mode through the
     * ContentResolver.
     */
    public boolean copyFileToUri(File fileSrc, File fileDest, DocumentTarget documentDest) {
        long delay = System.currentTimeMillis();
        try {
            FileInputStream in = new FileInputStream(fileSrc);
            OutputStream out = BaseApplication.getInstance().getContentResolver().openOutputStream(documentDest.getUri(), "w");
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }

            in.close();
            out.flush();
            out.close();

            return true;
        } catch (Exception e) {
            EmailLog.logDebug(TAG, "copy_file: " + e.getMessage());
            delay = System.currentTimeMillis() - delay;
            EmailLog.logDebug(TAG, "copy_delay: " + delay);
        }

        return false;
    }

    /**
     * A cached path whose file was deleted is skipped, and the attachment's own downloaded path is
     * tried next; with neither on disk the result is "".
     */
    public String getExistingPath(EmailAttachmentFile attachment) {
        // check in cache
        String cacheName = FileUtils.getAttachmentCacheName(attachment);
        String pathCached = cache.getString(cacheName);

        if (!StringUtils.isEmpty(pathCached)) {
            if (new File(pathCached).exists()) {
                return pathCached;
            }
        }

        // check pathDownload field
        String pathDownloaded = attachment.getPathDownloaded();
        if (!StringUtils.isEmpty(pathDownloaded)) {
            if (new File(pathDownloaded).exists()) {
                return pathDownloaded;
            }
        }

        return "";
    }

    /**
     * Results arrive later on DownloadTaskCallback, which clears the flag.
     */
    public void download(Email email, EmailAttachmentFile attachment, String downloadPath) {
        downloading = true;
        EmailOperations.fetchAttachment(email, attachment, new DownloadTaskCallback(this, attachment));
    }

    public void cancelDownload() {
        downloading = false;
        EmailOperations.stopSync();
    }
}
