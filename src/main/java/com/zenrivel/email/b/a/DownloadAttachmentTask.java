/*
 * Work runs on an AsyncTask worker thread against the client's shared IMAP store and its
 * openFolders cache, while onPreExecute, onProgressUpdate and onPostExecute run on the UI thread
 * and talk to the listener. The worker finds the message by both Message-ID and sender, then
 * streams the matching attachment part to a file, publishing cumulative byte counts.
 * doInBackground returns an empty string on success and a readable reason otherwise, and
 * onPostExecute turns that string into onSuccess or onError.
 */
package com.zenrivel.email.b.a;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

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
 * Downloads one attachment of an email into the attachment folder.
 */
class DownloadAttachmentTask extends AsyncTask<Void, Integer, String> {
    /**
     * Shared client whose store is checked and whose openFolders map is read and updated by this
     * task.
     */
    final ImapClient repository;
    final Email email;
    /**
     * Matched by name against each decoded part file name; receives the saved path on success and
     * is then passed to onSuccess.
     */
    final EmailAttachmentFile attachment;
    final ProgressCallback listener;

    DownloadAttachmentTask(ImapClient repository, Email email, EmailAttachmentFile item, ProgressCallback listener) {
        this.repository = repository;
        this.email = email;
        this.attachment = item;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            Log.d("ZenriVel", "Start download file");
            // A missing or disconnected store ends the task with an error string; no reconnect is
            // attempted here.
            if (this.repository.store == null || !this.repository.store.isConnected()) {
                return "Store was not connected !";
            }

            String folderName = this.email.folderName;
            IMAPFolder folder;
            // A cached folder is reused only while it is still open; otherwise the folder is
            // opened read-write and replaces the cache entry, so later tasks on the same folder
            // skip the open.
            if (this.repository.openFolders.get(folderName) == null || !this.repository.openFolders.get(folderName).isOpen()) {
                folder = (IMAPFolder)this.repository.store.getFolder(folderName);
                folder.open(Folder.READ_WRITE);
                this.repository.openFolders.put(folderName, folder);
            } else {
                folder = this.repository.openFolders.get(folderName);
            }

            FetchProfile fp = new FetchProfile();
            fp.add(FetchProfile.Item.ENVELOPE);
            fp.add(FetchProfile.Item.CONTENT_INFO);
            // An empty folder is rejected before searching, which spares a server round trip.
            if (folder.getMessageCount() <= 0) {
                return "No message in this folder !";
            }

            Log.d("ZenriVel", "Start search file");
            // Both the Message-ID and the From string must match; if several messages match, only
            // the first is used.
            Message[] messages = folder.search(new AndTerm(new SearchTerm[]{new MessageIDTerm(this.email.emailId), new FromStringTerm(this.email.fromAddress)}));
            Log.d("ZenriVel", "Start search done ----");
            if (messages == null || messages.length <= 0) {
                return "No message was found!";
            }

            folder.fetch(messages, fp);
            IMAPMessage message = (IMAPMessage)messages[0];
            // A message that is not multipart cannot hold attachment parts, so it is reported as
            // having none.
            if (!message.getContentType().contains("multipart")) {
                return "No attachment!";
            }

            Multipart multipart = (Multipart)message.getContent();
            int nbrParts = multipart.getCount();

            for(int i = 0; i < nbrParts; ++i) {
                MimeBodyPart part = (MimeBodyPart)multipart.getBodyPart(i);
                // Only parts with an attachment disposition are considered, so inline parts with
                // the same name are skipped; names are compared case-insensitively after MIME-word
                // decoding.
                if ("attachment".equalsIgnoreCase(part.getDisposition()) && AppUtils.decodeMimeWords(part.getFileName()).equalsIgnoreCase(this.attachment.getName())) {
                    Log.d("ZenriVel", "Start getInputStream file");
                    InputStream is = part.getInputStream();
                    Log.d("ZenriVel", "InputStream file size : " + is.available());
                    // If a file already exists at the sanitized path, FileOutputStream truncates
                    // it, so an earlier download is overwritten.
                    File dest = new File(FileUtils.joinPath(FileUtils.getAttachFilesDir(), FileUtils.getSanitizedAttachmentName(this.attachment)));
                    if (!dest.exists()) {
                        dest.createNewFile();
                    }

                    FileOutputStream fos = new FileOutputStream(dest);
                    // The buffer takes the size of available() when that is positive, else 8192;
                    // for example, available() of 0 gives 8192-byte reads.
                    byte[] buffer = new byte[is.available() > 0 ? is.available() : 8192];
                    long totalSize = 0L;

                    while(true) {
                        int br = is.read(buffer);
                        if (br == -1) {
                            break;
                        }
                        // Cancellation is checked after each read: the partial file is deleted and
                        // Cancel is returned, which AsyncTask hands to onCancelled rather than
                        // onPostExecute.
                        if (this.isCancelled()) {
                            dest.delete();
                            fos.close();
                            return "Cancel";
                        }
                        totalSize += br;
                        Log.d("ZenriVel", "Downloaded file total : " + totalSize);
                        // Progress is cumulative bytes cast to int and is sent only when the
                        // attachment size is known and positive; reads of 8192 then 4000 bytes
                        // publish 8192 then 12192.
                        if (this.attachment.size > 0L) {
                            this.publishProgress((int)totalSize);
                        }

                        fos.write(buffer, 0, br);
                    }
                    fos.flush();
                    fos.close();
                    // The stored path is rebuilt from the same directory and sanitized name as the
                    // file written above, so the two must stay in step.
                    this.attachment.setPathDownloaded(FileUtils.joinPath(FileUtils.getAttachFilesDir(), FileUtils.getSanitizedAttachmentName(this.attachment)));
                    Log.d("ZenriVel", "Download file success");
                    return "";
                }
            }
            // Reached when no part matches by both disposition and name.
            return "No attachment!";
        } catch (MessagingException e) {
            return "MessagingException : " + e.toString();
        } catch (Exception e) {
            return "Exception : " + e.toString();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.listener.onStart();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        this.listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String s) {
        // An empty or null result means success; any other string reaches onError with a prefix.
        if (TextUtils.isEmpty(s)) {
            this.listener.onSuccess(this.attachment);
        } else {
            Log.d("ZenriVel", "onError: " + s);
            this.listener.onError("Error when mask message :" + s);
        }

    }
}
