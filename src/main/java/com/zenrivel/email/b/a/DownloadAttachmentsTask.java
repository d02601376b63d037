/*
 * Downloads several attachments of one message in a single AsyncTask run, using the client's
 * shared store and openFolders cache. The message is found by Message-ID alone. For each requested
 * attachment, every attachment-disposition part whose decoded name matches is streamed into the
 * attachment directory. The result is always the same list, updated in place: saved entries get
 * their downloaded path set, the rest keep whatever path they had, and onPostExecute passes the
 * list to onSuccess.
 */
package com.zenrivel.email.b.a;

import android.os.AsyncTask;
import android.util.Log;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.util.MimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.search.MessageIDTerm;

class DownloadAttachmentsTask extends AsyncTask<Void, Integer, List<EmailAttachmentFile>> {
    final ImapClient manager;
    /**
     * Serves as both request and result; entries are changed in place and this same list is
     * returned.
     */
    final List<EmailAttachmentFile> attachments;
    /**
     * Searched with MessageIDTerm only, with no sender check, and only the first match is used.
     */
    final String messageId;
    final String folderName;
    final ProgressCallback callback;

    DownloadAttachmentsTask(ImapClient manager, List<EmailAttachmentFile> attachments, String folderName, String messageId, ProgressCallback callback) {
        this.manager = manager;
        this.attachments = attachments;
        this.folderName = folderName;
        this.messageId = messageId;
        this.callback = callback;
    }


    @Override
    protected List<EmailAttachmentFile> doInBackground(Void... params) {
        try {
            Log.d("InboxApp", "Start download file");
            // With no connected store the list comes back untouched, and onPostExecute still calls
            // onSuccess with it.
            if (manager.store == null || !manager.store.isConnected()) {
                return attachments;
            }

            String folderName = this.folderName;

            IMAPFolder folder;
            // An open cached folder is reused; otherwise the folder is opened read-write and
            // stored in the cache for later tasks.
            if (manager.openFolders.get(folderName) != null && manager.openFolders.get(folderName).isOpen()) {
                folder = manager.openFolders.get(folderName);
            } else {
                folder = (IMAPFolder) manager.store.getFolder(folderName);
                folder.open(Folder.READ_WRITE);
                manager.openFolders.put(folderName, folder);
            }

            FetchProfile fetchProfile = new FetchProfile();
            fetchProfile.add(FetchProfile.Item.ENVELOPE);
            fetchProfile.add(FetchProfile.Item.CONTENT_INFO);

            if (folder.getMessageCount() > 0) {
                Log.d("InboxApp", "Start search file");
                Message[] messages = folder.search(new MessageIDTerm(messageId));
                Log.d("InboxApp", "Start search done ----");
                if (messages != null && messages.length > 0) {
                    //get message
                    folder.fetch(messages, fetchProfile);
                    IMAPMessage message = (IMAPMessage) messages[0];
                    if (message.getContentType().contains("multipart")) {
                        Multipart multiPart = (Multipart) message.getContent();
                        int numberOfParts = multiPart.getCount();
                        // The outer loop walks the requested attachments and the inner loop
                        // rescans every part, so two parts with the same name write to the same
                        // path and the later part's content remains.
                        for (EmailAttachmentFile attachment : attachments) {
                            for (int partCount = 0; partCount < numberOfParts; partCount++) {
                                MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                                if ("attachment".equalsIgnoreCase(part.getDisposition()) && MimeUtils.decodeMimeWords(part.getFileName()).equalsIgnoreCase(attachment.getName())) {
                                    Log.d("InboxApp", "Start getInputStream file");
                                    InputStream is = part.getInputStream();
                                    Log.d("InboxApp", "InputStream file size : " + is.available());
                                    File savePath = new File(com.zenrivel.email.util.FileUtils.joinPath(com.zenrivel.email.util.FileUtils.getAttachFilesDir(), com.zenrivel.email.util.FileUtils.getSanitizedAttachmentName(attachment)));
                                    if (!savePath.exists())
                                        savePath.createNewFile();
                                    FileOutputStream fo = new FileOutputStream(savePath);
                                    // Reads use available() as the buffer size when it is
                                    // positive, else 8192 bytes.
                                    byte[] byt = new byte[is.available() > 0 ? is.available() : 8192];
                                    int i;
                                    long fileSizeDownloaded = 0;
                                    // read this file
                                    while ((i = is.read(byt)) != -1) {
                                        // Cancellation removes only the file in progress; files
                                        // finished earlier stay on disk with their paths set, and
                                        // AsyncTask delivers the returned list to onCancelled
                                        // instead of onPostExecute.
                                        if (isCancelled()) {
                                            savePath.delete();
                                            fo.close();
                                            return attachments;
                                        }
                                        fileSizeDownloaded += i;
                                        Log.d("InboxApp", "Downloaded file total : " + fileSizeDownloaded);
                                        // The byte count restarts at zero for each attachment, so
                                        // two files of 5000 and 3000 bytes publish up to 5000 and
                                        // then count again from the start toward 3000.
                                        if (attachment.size > 0)
                                            publishProgress((int) fileSizeDownloaded);
                                        fo.write(byt, 0, i);
                                    }
                                    fo.flush();
                                    fo.close();
                                    // The path is recorded only after the stream is flushed and
                                    // closed, so a set path marks a fully written file.
                                    attachment.setPathDownloaded(com.zenrivel.email.util.FileUtils.joinPath(com.zenrivel.email.util.FileUtils.getAttachFilesDir(), com.zenrivel.email.util.FileUtils.getSanitizedAttachmentName(attachment)));
                                    Log.d("InboxApp", "Download file success");
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            // on failure the list is returned as it is
        }
        // Errors and success both end here, so after a failure the list may be only partly
        // updated.
        return attachments;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    @Override
    protected void onPostExecute(List<EmailAttachmentFile> attachments) {
        // onSuccess runs even when nothing was downloaded; callers must check each entry's
        // downloaded path.
        callback.onSuccess(attachments);
    }
}
