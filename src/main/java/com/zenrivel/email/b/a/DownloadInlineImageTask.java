/*
 * Runs in the background to find one mail on the IMAP server and save one of its body parts,
 * chosen by Content-ID, to the attachments directory. doInBackground reuses or opens the folder
 * through the client's shared store and folder cache, searches by message id and sender, walks the
 * MIME parts at most two levels deep and streams the match to a file while reporting progress. Its
 * String result is the only signal back: empty means success and sets the attachment's downloaded
 * path, and any other text is an error message. onPostExecute turns that into the callback's
 * onSuccess or onError on the main thread.
 */
package com.zenrivel.email.b.a;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.zenrivel.email.AppComponent;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.search.AndTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.SearchTerm;

/**
 * Downloads a single inline image of a mail in the background, matched by its Content-ID.
 */
class DownloadInlineImageTask extends AsyncTask<Void, Integer, String> {
    /**
     * Source of the connected store and of the open-folder cache that this task reads and adds to.
     */
    final ImapClient manager;
    /**
     * Supplies folderName for choosing the folder, and emailId and fromAddress for the server
     * search.
     */
    final Email email;
    /**
     * Receives onStart, onProgress, onSuccess and onError, each from an AsyncTask method that runs
     * on the main thread.
     */
    final ProgressCallback callback;
    /**
     * Its id is matched against part Content-IDs and is the storage key checked for cancelling;
     * its size gates progress; it receives the saved path on success.
     */
    final EmailAttachmentFile attachment;


    DownloadInlineImageTask(ImapClient manager, Email email, EmailAttachmentFile attachment, ProgressCallback callback) {
        this.manager = manager;
        this.email = email;
        this.attachment = attachment;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Log.d("InboxApp", "Start download file");
            // A missing or disconnected store ends the task at once with an error text; this task
            // never connects it.
            if (manager.store == null || !manager.store.isConnected()) {
                return "Store was not connected !";
            }
            String folderName = email.folderName;

            IMAPFolder folder;
            // An open cached folder is reused; a closed or missing one is opened and put in the
            // shared cache, and this task does not close it afterwards.
            if (manager.openFolders.get(folderName) != null && manager.openFolders.get(folderName).isOpen()) {
                folder = manager.openFolders.get(folderName);
            } else {
                folder = (IMAPFolder) manager.store.getFolder(folderName);
                folder.open(Folder.READ_WRITE);
                manager.openFolders.put(folderName, folder);
            }

            // Envelope and content info are fetched in one batch for the search results before the
            // content type is read.
            FetchProfile fetchProfile = new FetchProfile();
            fetchProfile.add(FetchProfile.Item.ENVELOPE);
            fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
            // A path already saved for the attachment id counts as a cancel. It is checked before
            // the search, so such a download never reaches the server search.
            if (!TextUtils.isEmpty(AppComponent.getInstance().getAttachmentStorage().getString(attachment.id))) {
                return "cancel";
            }
            // An empty folder returns an error without any search.
            if (folder.getMessageCount() > 0) {
                Log.d("InboxApp", "Start search file");
                // Both terms must hold: the Message-ID header equal to emailId and a From address
                // matching fromAddress.
                Message[] messages = folder.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(email.emailId), new
                        FromStringTerm(email.fromAddress)}));
                Log.d("InboxApp", "Start search done ----");
                if (messages != null && messages.length > 0) {
                    //get message
                    folder.fetch(messages, fetchProfile);
                    // When the search returns several messages, only the first is used.
                    IMAPMessage message = (IMAPMessage) messages[0];
                    // A message that is not multipart has no separate parts, so it is reported as
                    // having no attachment.
                    if (message.getContentType().contains("multipart")) {
                        Multipart multiPart = (Multipart) message.getContent();
                        int numberOfParts = multiPart.getCount();
                        for (int partCount = 0; partCount < numberOfParts; partCount++) {
                            MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                            // The Content-ID is compared exactly as getContentID returns it, so
                            // attachment.id must be kept in that same form; the disposition is
                            // compared ignoring case.
                            if (("attachment".equalsIgnoreCase(part.getDisposition()) || "inline".equalsIgnoreCase(part.getDisposition())) && part.getContentID() != null && part.getContentID().equals(attachment.id)) {
                                Log.d("InboxApp", "Start getInputStream file");
                                InputStream is = part.getInputStream();
                                Log.d("InboxApp", "InputStream file size : " + is.available());
                                // The path is the attachments directory plus the sanitized
                                // attachment name; the same expression is rebuilt for
                                // setPathDownloaded below, so the two must stay identical.
                                File savePath = new File(com.zenrivel.email.util.FileUtils.joinPath(com.zenrivel.email.util.FileUtils.getAttachFilesDir(), com.zenrivel.email.util.FileUtils.getSanitizedAttachmentName(attachment)));
                                if (!savePath.exists())
                                    savePath.createNewFile();
                                // FileOutputStream without append truncates, so a file already at
                                // this path is overwritten from the start.
                                FileOutputStream fo = new FileOutputStream(savePath);
                                // available() only estimates the bytes readable without blocking,
                                // so it merely sizes the buffer, falling back to 8192 bytes when
                                // it reports 0; the loop still reads until end of stream.
                                byte[] byt = new byte[is.available() > 0 ? is.available() : 8192];
                                int i;
                                long fileSizeDownloaded = 0;
                                // read this file
                                while ((i = is.read(byt)) != -1) {
                                    // Checked on every chunk so a path saved for the id stops
                                    // the download within one buffer. The partial file is deleted
                                    // so it is never taken as complete.
                                    if (!TextUtils.isEmpty(AppComponent.getInstance().getAttachmentStorage().getString(attachment.id))) {
                                        savePath.delete();
                                        fo.close();
                                        return "cancel";
                                    }
                                    // AsyncTask cancellation is checked separately from the
                                    // saved path and returns a differently cased string. Both values
                                    // still reach onDownloadError.
                                    if (isCancelled()) {
                                        savePath.delete();
                                        fo.close();
                                        return "Cancel";
                                    }

                                    fileSizeDownloaded += i;
                                    Log.d("InboxApp", "Downloaded file total : " + fileSizeDownloaded);
                                    // Progress is the running byte total, not a percentage: chunks
                                    // of 8192, 8192 and 4000 bytes report 8192, 16384 and 20384.
                                    // It is sent only when the attachment has a positive size.
                                    if (attachment.size > 0)
                                        publishProgress((int) fileSizeDownloaded);
                                    // Each chunk is written after both cancel checks, so a chunk
                                    // read after cancelling is never written.
                                    fo.write(byt, 0, i);
                                }
                                fo.flush();
                                fo.close();
                                // A path saved during the last chunk still ends as cancel, and the
                                // attachment is then not given a downloaded path.
                                if (!TextUtils.isEmpty(AppComponent.getInstance().getAttachmentStorage().getString(attachment.id))) {
                                    return "cancel";
                                }
                                // The attachment object is updated in place, and onPostExecute
                                // passes this same object to onSuccess.
                                attachment.setPathDownloaded(com.zenrivel.email.util.FileUtils.joinPath(com.zenrivel.email.util.FileUtils.getAttachFilesDir(), com.zenrivel.email.util.FileUtils.getSanitizedAttachmentName(attachment)));
                                Log.d("InboxApp", "Download file success");
                                // Returns straight away on success, which ends the part loop.
                                return "";
                            } else if (part.getContentType().contains("multipart")) {
                                Multipart multiPartAttachment = (Multipart) part.getContent();
                                int numberOfPartsAttachment = multiPartAttachment.getCount();
                                for (int partCountAttachment = 0; partCountAttachment < numberOfPartsAttachment; partCountAttachment++) {
                                    MimeBodyPart partAttachment = (MimeBodyPart) multiPartAttachment.getBodyPart(partCountAttachment);
                                    // As at the top level, a part only matches when its Content-ID
                                    // equals attachment.id, whether it is an attachment or inline.
                                    // A part without a Content-ID is skipped.
                                    if (("attachment".equalsIgnoreCase(partAttachment.getDisposition()) || "inline".equalsIgnoreCase(partAttachment.getDisposition())) && partAttachment.getContentID() != null && partAttachment.getContentID().equals(attachment.id)) {
                                        Log.d("InboxApp", "Start getInputStream file");
                                        // From here the steps repeat the top-level branch, so a
                                        // change to saving, cancelling or progress there needs the
                                        // same change here.
                                        InputStream is = partAttachment.getInputStream();
                                        Log.d("InboxApp", "InputStream file size : " + is.available());
                                        File savePath = new File(com.zenrivel.email.util.FileUtils.joinPath(com.zenrivel.email.util.FileUtils.getAttachFilesDir(), com.zenrivel.email.util.FileUtils.getSanitizedAttachmentName(attachment)));
                                        if (!savePath.exists())
                                            savePath.createNewFile();
                                        FileOutputStream fo = new FileOutputStream(savePath);
                                        byte[] byt = new byte[is.available() > 0 ? is.available() : 8192];
                                        int i;
                                        long fileSizeDownloaded = 0;
                                        // read this file
                                        while ((i = is.read(byt)) != -1) {
                                            if (!TextUtils.isEmpty(AppComponent.getInstance().getAttachmentStorage().getString(attachment.id))) {
                                                savePath.delete();
                                                fo.close();
                                                return "cancel";
                                            }
                                            if (isCancelled()) {
                                                savePath.delete();
                                                fo.close();
                                                return "Cancel";
                                            }

                                            fileSizeDownloaded += i;
                                            Log.d("InboxApp", "Downloaded file total : " + fileSizeDownloaded);
                                            if (attachment.size > 0)
                                                publishProgress((int) fileSizeDownloaded);
                                            fo.write(byt, 0, i);
                                        }
                                        fo.flush();
                                        fo.close();
                                        if (!TextUtils.isEmpty(AppComponent.getInstance().getAttachmentStorage().getString(attachment.id))) {
                                            return "cancel";
                                        }
                                        attachment.setPathDownloaded(com.zenrivel.email.util.FileUtils.joinPath(com.zenrivel.email.util.FileUtils.getAttachFilesDir(), com.zenrivel.email.util.FileUtils.getSanitizedAttachmentName(attachment)));
                                        Log.d("InboxApp", "Download file success");
                                        return "";
                                    }
                                }
                            }
                        }
                    } else {
                        // Same text as the fallback at the end, so a non-multipart message and an
                        // unmatched Content-ID look alike to the callback.
                        return "No attachment!";
                    }
                } else {
                    // No message in the folder had both this Message-ID and this sender.
                    return "No message was found!";
                }

            } else {
                return "No message in this folder !";
            }
        } catch (MessagingException e) {
            // Server and MIME errors get one prefix and other failures, such as file I/O, get
            // another; both end in onError.
            return "MessagingException : " + e.toString();
        } catch (Exception e) {
            return "Exception : " + e.toString();
        }
        // Reached only when no part matched, so a missing attachment is reported as an error.
        return "No attachment!";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground, so onStart comes before any progress or
        // result.
        callback.onStart();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Only the first value is forwarded; each publishProgress call here passes exactly one.
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        // Empty or null means success and hands back the attachment with its new path; every other
        // text, the cancel results included, goes to onError.
        if (s == null || TextUtils.isEmpty(s))
            callback.onSuccess(attachment);
        else {
            Log.d("InboxApp", "onError: " + s);
            // The message is the fixed prefix followed by the result, e.g. "Error when mask
            // message :No message was found!".
            callback.onError("Error when mask message :" + s);
        }
    }
}
