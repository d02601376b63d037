/*
 * Drives one mail account over IMAP and SMTP with JavaMail. Sign-in builds the sessions, connects
 * the IMAP store and turns its folder tree into the account's folder list; later calls list,
 * search, flag, move, delete and append messages on that store. Most operations run inside an
 * RxJava Observable or Single on the IO scheduler and hand their result to an observer on the
 * Android main thread, while body fetching uses its own FetchBodyThread and attachment downloads
 * use AsyncTasks. The store, openFolders, messageCache and fetchedBodyIds are shared by all of
 * them, so a sign-in through cancelAll replaces the store and invalidates every folder opened
 * earlier. Changes are first written to the local database as pending actions, deletes, outbox
 * mails or drafts with a sync state, and the process, outbox and draft sync methods replay them
 * against the server and remove the records they finish.
 */
package com.zenrivel.email.b.a;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;
import com.zenrivel.email.AppComponent;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.settings.ApiCallback;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.ActionEmailEnum;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAction;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.entity.EmailDelete;
import com.zenrivel.email.data.entity.EmailFolder;
import com.zenrivel.email.data.local.AccountManager;
import com.zenrivel.email.data.local.EmailRepository;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.attachment.callback.ProgressCallback;
import com.zenrivel.email.util.AppUtils;
import com.zenrivel.email.util.DebugLog;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.NetworkUtils;
import com.zenrivel.email.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.search.AndTerm;
import javax.mail.search.FlagTerm;
import javax.mail.search.FromStringTerm;
import javax.mail.search.MessageIDTerm;
import javax.mail.search.OrTerm;
import javax.mail.search.RecipientStringTerm;
import javax.mail.search.SearchTerm;
import javax.mail.search.SubjectTerm;

import org.jsoup.Jsoup;

/**
 * Lint's CheckResult warning is suppressed because every subscribe() call in the class discards
 * the Disposable it returns.
 */
@SuppressLint("CheckResult")
public class ImapClient {
    /**
     * Latest single-attachment download task, started by downloadAttachment or
     * downloadInlineImage. Being static, it is shared by every ImapClient instance, and starting a
     * new download replaces the reference without cancelling the earlier task, so cancelAttachTask
     * reaches only the newest one.
     */
    private static AsyncTask<Void, Integer, String> attachTask;
    /**
     * Latest multi-attachment task from downloadAttachments; cancelAttachListTask cancels it and
     * resets it to null.
     */
    private static AsyncTask<Void, Integer, List<EmailAttachmentFile>> attachListTask;
    /**
     * Cleared at the start of the list loads, searches, flag and move operations, and again inside
     * cancelAll.
     */
    CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The io threads, without the interrupt that disposing (disposables.clear()) gives Schedulers.io()
     * work: JavaMail closes the whole store when a thread waiting for the store's connection is
     * interrupted, which failed every request after a cancelled one.
     */
    private static final Scheduler IO = Schedulers.from(command -> Schedulers.io().scheduleDirect(command));
    /**
     * Current IMAP connection. connectAccount and connectWithOAuth assign it before connecting,
     * connectWithHost only after the new store is connected. Most operations test isConnected()
     * before use, and openFolders compares each folder's store with it by identity.
     */
    Store store;
    /**
     * IMAP session from the last sign-in; it is used only to obtain the store.
     */
    private Session imapSession;
    /**
     * SMTP session from the last sign-in, built with an authenticator for the account. Every
     * outgoing or draft MimeMessage is created on it, and Transport.send uses the session of the
     * message, so sending uses these SMTP settings.
     */
    private Session smtpSession;
    /**
     * Sent folder kept open between sendOutbox and sendEmail calls; it is looked up again from the
     * account's type-2 folder whenever it is null or closed, and cancelAll closes it and resets it
     * to null.
     */
    private Folder sentFolder;
    /**
     * Background body fetcher; one is referenced at a time. stopFetchBody, fetchBodies and
     * fetchBodyAsync call setStopped(true) on the old one before dropping it, but never join it,
     * so it ends at its next check of running.
     */
    private FetchBodyThread fetchBodyThread;
    /**
     * Messages from the latest list, unread, flagged and search loads, keyed by Message-ID, so
     * FetchBodyThread can fetch a body without a server search. A later load with the same ID
     * overwrites the entry; cancelAll empties the map.
     */
    private Map<String, IMAPMessage> messageCache = new HashMap<>();
    /**
     * Message-IDs whose body FetchBodyThread has already saved, so a body is fetched once.
     * stopFetchBody empties it, and most list loads call that, so the next thread fetches those
     * bodies again.
     */
    private HashSet<String> fetchedBodyIds = new HashSet<>();
    /**
     * Folder FetchBodyThread searches when a message is not in messageCache. Many methods declare
     * a local variable with this same name, which hides this field; only FetchBodyThread,
     * fetchBodies and cancelAll touch the field itself.
     */
    private IMAPFolder currentFolder;
    /**
     * Folder of the last message FetchBodyThread fetched, taken from the cached message's own
     * folder or from currentFolder. fetchBodies compares its full name with the requested folder.
     */
    private Folder cachedFolder;

    /**
     * One open folder per full name, shared by all operations. A stored entry is reused only while
     * isOpen() is true; otherwise it is reopened READ_WRITE and replaced. It must be cleared
     * whenever the store is replaced, because its folders belong to the old connection; an entry
     * put later by work still running on the old store counts as absent.
     */
    Map<String, IMAPFolder> openFolders = new HashMap<String, IMAPFolder>() {
        @Override
        public IMAPFolder get(Object name) {
            IMAPFolder folder = super.get(name);
            // The identity test reads the store field at lookup time: after connectWithHost swaps
            // the store, a folder put by unfinished work on the old store returns null. Only get
            // is overridden, so keySet in cancelAll still sees such stale entries and clear()
            // removes them.
            return folder != null && folder.getStore() == store ? folder : null;
        }
    };

    /**
     * Protected, so instances come from subclasses or code in this package; every field starts
     * empty and store is null until a sign-in.
     */
    protected ImapClient() {}

    /**
     * Drops every cached folder after a connect; entries from the old connection would otherwise
     * stay in the map even though get hides them.
     */
    private void clearOpenFolders() {
        if(openFolders != null) {
            openFolders.clear();
        }
    }

    /**
     * Stops the current body thread and forgets which bodies were fetched, so ids from a new
     * listing are fetched again. Called before list loads and searches and inside cancelAll.
     */
    public void stopFetchBody() {
        if (fetchBodyThread != null) {
            fetchBodyThread.setStopped(true);
            fetchBodyThread = null;
        }
        clearFetchedIds();
    }

    public void clearFetchedIds() {
        fetchedBodyIds.clear();
    }

    /**
     * Hands this client to a StoreCloser run on a new plain Thread, so the call returns at once
     * and the work stays off both the caller's thread and the IO scheduler.
     */
    public void closeStore() {
        Thread thread = new Thread(new StoreCloser(this));
        thread.start();
    }

    /**
     * For an IMAP store, isConnected() can contact the server to confirm the connection, which is
     * why checkConnected calls this on the IO scheduler.
     */
    public boolean isStoreConnected() {
        return store != null && store.isConnected();
    }

    /**
     * Sends every locally stored outbox mail (folder type 6) over SMTP, deleting each row only
     * after Transport.send succeeds, then appends the sent copies to the Sent folder. A failure on
     * one mail emits an error but the loop goes on with the rest; after that error, RxJava's
     * emitter ignores the final onNext and onComplete. Failed rows stay in the database for the
     * next run. The outcome goes only to LogErrorObserver.
     */
    public void sendOutbox(ApiCallback<Boolean> callback) {
        Observable.<Boolean>create(e -> {
            Account account = AccountManager.getCurrentAccount();
            // 6: outbox folder
            List<Email> listOutbox = EmailRepository.getInstance().database.emailDao().getEmailsByAccount(account.getAccountEmail(), account.getFolderNeed(6).apiName);
            // An empty outbox succeeds before the connection test, so this path works offline.
            if(listOutbox == null || listOutbox.isEmpty()) {
                e.onNext(true);
                e.onComplete();
                return;
            }
            // Tested after the empty check: with mail waiting but no live store, nothing is sent
            // and all rows stay.
            if (store == null || !store.isConnected()) {
                notifyOnError(e, "Store was not connected !");
                return;
            }

            // Holds only messages whose send succeeded; these are appended to Sent after the loop.
            List<MimeMessage> msgs = new ArrayList<>();

            for(Email email : listOutbox) {
                try {
                    MimeMessage message = new MimeMessage(smtpSession);
                    // setFrom(String) parses the stored account address; no personal name is set
                    // for the sender.
                    message.setFrom(email.accountEmail);

                    // Each Contact becomes an InternetAddress with its display name; a null or
                    // empty list leaves the header unset. CC and BCC below are built the same way.
                    if (email.toAddress != null && !email.toAddress.isEmpty()) {
                        List<InternetAddress> addressesTo = new ArrayList<>();
                        for (Contact c : email.toAddress) {
                            InternetAddress internetAddress = new InternetAddress();
                            internetAddress.setAddress(c.email);
                            internetAddress.setPersonal(c.name);
                            addressesTo.add(internetAddress);
                        }
                        message.setRecipients(Message.RecipientType.TO, addressesTo.toArray(new InternetAddress[addressesTo.size()]));
                    }

                    if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                        List<InternetAddress> addressesCc = new ArrayList<>();
                        for (Contact c : email.ccAddress) {
                            InternetAddress internetAddress = new InternetAddress();
                            internetAddress.setAddress(c.email);
                            internetAddress.setPersonal(c.name);
                            addressesCc.add(internetAddress);
                        }
                        message.setRecipients(Message.RecipientType.CC, addressesCc.toArray(new InternetAddress[addressesCc.size()]));
                    }

                    if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                        List<InternetAddress> addressesBcc = new ArrayList<InternetAddress>();
                        for (Contact c : email.bccAddress) {
                            InternetAddress internetAddress = new InternetAddress();
                            internetAddress.setAddress(c.email);
                            internetAddress.setPersonal(c.name);
                            addressesBcc.add(internetAddress);
                        }
                        message.setRecipients(Message.RecipientType.BCC, addressesBcc.toArray(new InternetAddress[addressesBcc.size()]));
                    }
                    message.setSubject(email.subject);

                    //MIME MESSAGE WITH ATTACHMENTS
                    MimeBodyPart messageBodyPart = new MimeBodyPart();
                    // The stored body is always sent as UTF-8 HTML, as the first part of a
                    // multipart/mixed message.
                    messageBodyPart.setContent(email.body, "text/html; charset=utf-8");
                    MimeMultipart multipart = new MimeMultipart();
                    multipart.addBodyPart(messageBodyPart);

                    if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                        ArrayList<EmailAttachmentFile> needDownloadFiles = new ArrayList<>();
                        for (EmailAttachmentFile a : email.attachFiles) {
                            // A file already on disk is attached directly, named with its stored
                            // name when one is set; files with no downloaded path are collected
                            // and fetched from the original server message below.
                            if (!TextUtils.isEmpty(a.getPathDownloaded())) {
                                MimeBodyPart attachmentPart = new MimeBodyPart();
                                if (TextUtils.isEmpty(a.getName())) {
                                    attachmentPart.attachFile(a.getPathDownloaded());
                                } else {
                                    attachmentPart.attachFile(a.getPathDownloaded());
                                    attachmentPart.setFileName(a.getName());
                                }
                                // The Content-ID is the current time in milliseconds, so two parts
                                // added within the same millisecond get the same ID.
                                attachmentPart.setContentID(System.currentTimeMillis() + "");
                                multipart.addBodyPart(attachmentPart);
                            } else {
                                needDownloadFiles.add(a);
                            }
                        }

                        // Missing files are read from the message whose Message-ID equals
                        // email.emailId in email.folderName.
                        if (needDownloadFiles.size() > 0) {
                            String folderName = email.folderName;
                            IMAPFolder folder = null;
                            // Folders follow the openFolders rule: reuse the entry while it is
                            // open on the current store, otherwise open the folder READ_WRITE and
                            // store it. Each of the repeated get calls re-checks the store.
                            if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                                folder = openFolders.get(folderName);
                            } else {
                                folder = (IMAPFolder) store.getFolder(folderName);
                                folder.open(Folder.READ_WRITE);
                                openFolders.put(folderName, folder);
                            }
                            int messageCount = folder.getMessageCount();
                            if(messageCount > 0) {
                                SearchTerm[] searchTerms = {
                                        new MessageIDTerm(email.emailId)
                                };
                                Message[] attachmentMsg = null;
                                Message attachMessage = null;

                                // Only the first match is used; with no match the missing files
                                // are left out of the mail.
                                attachmentMsg = folder.search(new AndTerm(searchTerms));
                                if(attachmentMsg != null && attachmentMsg.length > 0) {
                                    attachMessage = attachmentMsg[0];
                                }

                                if (attachMessage != null) {
                                    for (EmailAttachmentFile a : needDownloadFiles) {
                                        // saveAttachment writes each matching part to the
                                        // attachment directory and sets its downloaded path; a
                                        // file whose name matches no part keeps an empty path and
                                        // the next loop skips it.
                                        saveAttachment(attachMessage, a);
                                    }

                                    for (EmailAttachmentFile a : needDownloadFiles) {
                                        if (!TextUtils.isEmpty(a.getPathDownloaded())) {
                                            MimeBodyPart attachmentPart = new MimeBodyPart();
                                            if (TextUtils.isEmpty(a.getName())) {
                                                attachmentPart.attachFile(a.getPathDownloaded());
                                            } else {
                                                attachmentPart.attachFile(a.getPathDownloaded());
                                                attachmentPart.setFileName(a.getName());
                                            }
                                            attachmentPart.setContentID(System.currentTimeMillis() + "");
                                            multipart.addBodyPart(attachmentPart);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    message.setContent(multipart);

                    // Transport.send saves the headers before sending, so the message has a
                    // Message-ID by the time it is appended to Sent.
                    message.setSentDate(new Date());
                    Transport.send(message);
                    // SEEN is set on the local copy so the Sent-folder append stores it as read.
                    message.setFlag(Flags.Flag.SEEN, true);
                    msgs.add(message);

                    // The outbox row is removed only after a successful send; if the send throws,
                    // this line is skipped and the mail is retried on the next call.
                    EmailRepository.getInstance().database.emailDao().deleteByEmailId(email.emailId);
                } catch (SendFailedException e1) {
                    notifyOnError(e, "SendFailedException :" + e1.toString());
                } catch (MessagingException e1) {
                    notifyOnError(e, "MessagingException :" + e1.toString());
                } catch (Exception e1) {
                    notifyOnError(e, "Exception :" + e1.toString());
                }
            }

            try {
                // Accounts of type 1 skip the manual Sent copy; every other type appends to the
                // Sent folder (type 2) here.
                if (AccountManager.getCurrentAccount().getAccountType() != 1) {
                    // The cached sentFolder is reused while open; otherwise the first type-2
                    // folder in the account list is opened, created on the server first if it does
                    // not exist.
                    if(sentFolder == null || !sentFolder.isOpen()) {
                        for (EmailFolder f : AccountManager.getCurrentAccount().listAnotherFolder) {
                            // 2: sent folder
                            if (f.folderType == 2) {
                                sentFolder = store.getFolder(f.apiName);
                                if(!sentFolder.exists()) {
                                    sentFolder.create(Folder.HOLDS_MESSAGES);
                                }
                                sentFolder.open(Folder.READ_WRITE);
                                break;
                            }
                        }
                    }
                    // If no type-2 folder is listed, sentFolder stays null and no copy is made;
                    // lookup and append failures are only printed and do not fail the stream.
                    if(sentFolder != null) {
                        if(sentFolder.isOpen()) {
                            Message[] m = msgs.toArray(new MimeMessage[msgs.size()]);
                            try {
                                sentFolder.appendMessages(m);
                            } catch (Exception e2) {
                                System.out.println("error processing message " + e2.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception eArchive) {
                System.out.println("error processing message " + eArchive.getMessage());
            }

            // Reached even after per-mail errors, in which case the emitter drops these calls.
            e.onNext(true);
            e.onComplete();
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogErrorObserver(this));
    }

    /**
     * Replaces server copies of locally edited drafts. Each row from getDraftsToUpdate is rebuilt
     * as a read DRAFT message, all old copies found by their emailServerId are deleted and
     * expunged together, the new ones are appended in one call, and each row gets its new
     * Message-ID and state 2. Unlike sendOutbox, any exception ends the whole batch; it escapes
     * the create lambda and RxJava turns it into onError for LogErrorObserverThree.
     */
    public void syncEditedDrafts(ApiCallback<Boolean> callback) {
        Observable.<Boolean>create(e -> {
            Account account = AccountManager.getCurrentAccount();
            // 4: drafts folder
            String draftsFolderName = account.getFolderNeed(4).apiName;
            List<Email> drafts = EmailRepository.getInstance().database.emailDao().getDraftsToUpdate(account.getAccountEmail(), draftsFolderName);
            if(drafts == null || drafts.isEmpty()) {
                e.onNext(true);
                e.onComplete();
                return;
            }

            if (store == null || !store.isConnected()) {
                notifyOnError(e, "Store was not connected !");
                return;
            }

            // The drafts folder is looked up once and shared by the search, expunge and append
            // below.
            IMAPFolder folder = null;
            if (openFolders.get(draftsFolderName) != null && openFolders.get(draftsFolderName).isOpen()) {
                folder = openFolders.get(draftsFolderName);
            } else {
                folder = (IMAPFolder) store.getFolder(draftsFolderName);
                folder.open(Folder.READ_WRITE);
                openFolders.put(draftsFolderName, folder);
            }

            List<MimeMessage> msgs = new ArrayList<>();
            List<SearchTerm> listSearch = new ArrayList<>();

            for(Email email : drafts) {
                MimeMessage message = new MimeMessage(smtpSession);
                message.setFrom(email.accountEmail);

                if (email.toAddress != null && !email.toAddress.isEmpty()) {
                    List<InternetAddress> addressesTo = new ArrayList<>();
                    for (Contact c : email.toAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesTo.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.TO, addressesTo.toArray(new InternetAddress[addressesTo.size()]));
                }

                if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                    List<InternetAddress> addressesCc = new ArrayList<>();
                    for (Contact c : email.ccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesCc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.CC, addressesCc.toArray(new InternetAddress[addressesCc.size()]));
                }

                if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                    List<InternetAddress> addressesBcc = new ArrayList<InternetAddress>();
                    for (Contact c : email.bccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesBcc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.BCC, addressesBcc.toArray(new InternetAddress[addressesBcc.size()]));
                }
                message.setSubject(email.subject);

                //MIME MESSAGE WITH ATTACHMENTS
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setContent(email.body, "text/html; charset=utf-8");
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                    for (EmailAttachmentFile a : email.attachFiles) {
                        MimeBodyPart attachmentPart = new MimeBodyPart();
                        // Attachments here come from a.path; attachFile names the part after the
                        // file on disk, and no Content-ID is set.
                        attachmentPart.attachFile(a.path);
                        multipart.addBodyPart(attachmentPart);
                    }
                }

                message.setContent(multipart);

                message.setSentDate(new Date());
                // Flags set on an unsaved MimeMessage are kept locally and sent with the IMAP
                // APPEND, so the new copy arrives marked as a read draft.
                message.setFlag(Flags.Flag.DRAFT, true);
                message.setFlag(Flags.Flag.SEEN, true);
                msgs.add(message);
                // The search uses emailServerId, the Message-ID the server copy got at its last
                // upload, not the local emailId.
                listSearch.add(new MessageIDTerm(email.emailServerId));
            }

            MimeMessage[] msgsArr = msgs.toArray(new MimeMessage[msgs.size()]);
            // One OR search finds all old copies at once; expunge(Message[]) then removes only
            // these messages, leaving other deleted-flagged mail in the folder alone.
            Message[] oldCopies = folder.search(new OrTerm(listSearch.toArray(new SearchTerm[listSearch.size()])));
            if(oldCopies != null && oldCopies.length > 0) {
                for (Message m : oldCopies) {
                    m.setFlag(Flags.Flag.DELETED, true);
                }
                folder.expunge(oldCopies);
            }
            // Appending writes each message out, which makes JavaMail save its headers and give it
            // a Message-ID; the loop below reads that ID.
            folder.appendMessages(msgsArr);
            // Index i lines up with drafts because msgs was built in the same order. A
            // draft whose Message-ID stays empty keeps its old state and ID.
            for(int i=0; i<msgsArr.length; i++) {
                if(!StringUtils.isEmpty(msgsArr[i].getMessageID())) {
                    drafts.get(i).emailServerId = msgsArr[i].getMessageID();
                    drafts.get(i).syncWithServerState = 2;
                }
            }
            // Every row is written back, including those whose Message-ID stayed empty.
            EmailRepository.getInstance().database.emailDao().updateEmails(drafts);

            e.onNext(true);
            e.onComplete();
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogErrorObserverThree(this));
    }

    /**
     * Signs in with the provider's hosts: IMAPS on port 993 with password login, and SMTP on the
     * provider's port, using STARTTLS for account type 2 and SSL sockets for any other type. After
     * connecting it lists every folder, rebuilds the account's folder list, stamps signedInTime
     * and empties openFolders. The account is changed in place and returned.
     */
    private Account connectAccount(Account account) throws MessagingException {
        String imapHost = account.getProvider().getImapHostName();
        String smtpHost = account.getProvider().getSMTPHostName();
        int smtpPort = account.getProvider().getSMTPPort();
        // The IMAP port is fixed; the provider supplies only the host.
        int imapPort = 993;

        Properties props = new Properties();
        props.put("mail.store.protocol", "imaps");
        props.put("mail.imap.host", imapHost);
        props.put("mail.imap.port", "" + imapPort);
        props.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        props.setProperty("mail.imap.socketFactory.fallback", "false");
        props.setProperty("mail.imap.socketFactory.port", "" + imapPort);
        // Partial fetch is turned off so message content is read in one FETCH; the values are set
        // under both the imap and imaps property prefixes because JavaMail reads properties by
        // protocol name.
        props.put("mail.imap.partialfetch", "false");
        props.put("mail.imap.fetchsize", "2000000");
        props.put("mail.imaps.partialfetch", "false");
        props.put("mail.imaps.fetchsize", "2000000");

        imapSession = Session.getDefaultInstance(props);

        Properties prop = new Properties();
        prop.setProperty("mail.transport.protocol", "smtp");
        prop.setProperty("mail.smtp.host", smtpHost);
        prop.put("mail.smtp.auth", "true");
        prop.put("mail.smtp.port", "" + smtpPort);
        // Type 2 upgrades a plain SMTP connection with STARTTLS; any other type wraps the socket
        // in SSL from the start on the provider's port.
        if (account.getAccountType() == 2) {
            prop.put("mail.smtp.starttls.enable", "true");
        } else {
            prop.put("mail.smtp.socketFactory.port", "" + account.getProvider().getSMTPPort());
            prop.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }
        // With mail.smtp.auth true, the session asks this authenticator for credentials when
        // Transport.send opens an SMTP connection.
        smtpSession = Session.getInstance(prop, new PasswordAuthenticator2(this, account));
        // The store field is replaced before connect, so until connect returns isStoreConnected()
        // reports false and openFolders.get rejects every earlier folder.
        store = imapSession.getStore("imaps");
        store.connect(account.getProvider().getImapHostName(), imapPort, account.getAccountEmail(), account.getPassword());

        //make account folders
        Folder[] folders = store.getDefaultFolder().list("*");
        buildFolderList(folders, account);
        // Set only after connecting and listing succeed; a thrown MessagingException leaves it
        // unchanged.
        account.signedInTime = System.currentTimeMillis();
        clearOpenFolders();

        return account;
    }

    /**
     * Lists the unread messages of a folder. It cancels pending body work, searches for SEEN =
     * false, prefetches envelope, content info, flags and the X-mailer header in one round trip,
     * caches each message by Message-ID for FetchBodyThread, then parses and sorts them with
     * FilterEmailsComparator. An empty folder yields an empty list without a search.
     */
    public void loadUnreadEmails(String folderName, Account account, ApiCallback<List<Email>> callback) {
        disposables.clear();
        stopFetchBody();
        Observable.<List<Email>>create(e -> {
            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }

                // This local hides the currentFolder field, which stays untouched.
                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount <= 0) {
                    e.onNext(new ArrayList<>());
                } else {
                    FetchProfile fetchProfile = new FetchProfile();
                    fetchProfile.add(FetchProfile.Item.ENVELOPE);
                    fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
                    fetchProfile.add(FetchProfile.Item.FLAGS);
                    fetchProfile.add("X-mailer");
                    // FlagTerm with false matches messages whose SEEN flag is not set; the search
                    // runs on the server.
                    Message[] messages = currentFolder.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
                    // fetch pulls the profile's items for all matched messages together, so
                    // parsing does not need one request per message.
                    currentFolder.fetch(messages, fetchProfile);
                    for (Message msg : messages) {
                        messageCache.put(((IMAPMessage) msg).getMessageID(), (IMAPMessage) msg);
                    }
                    FilterEmailsComparator comparator = new FilterEmailsComparator(this);
                    // The last argument of parseMessages differs per caller: 3 here and in the
                    // flagged and page loads, 1 in getEmailsFromServer, 2 in searchEmails.
                    List<Email> listEmail = MessageParser.parseMessages(Arrays.asList(messages), folderName, account, 3);
                    Collections.sort(listEmail, comparator);
                    e.onNext(listEmail);
                }
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnreadEmailsObserver(this, callback));
    }

    /**
     * Signs in with user-entered hosts and ports. isSSL turns on SSL socket factories for both
     * IMAP and SMTP; without it no STARTTLS property is set, and getStore("imaps") is used either
     * way. Ports arrive as strings and are used directly as property values; Integer.valueOf
     * throws NumberFormatException for a non-numeric IMAP port, which signInManually reports as an
     * error.
     */
    private Account connectWithHost(Account account, String imapHost, String imapPort, String smtpHost, String smtpPort, boolean isSSL) throws MessagingException {
        Properties props2 = new Properties();
        props2.put("mail.store.protocol", "imaps");
        props2.put("mail.imap.host", imapHost);
        props2.put("mail.imap.port", imapPort);
        props2.setProperty("mail.imap.socketFactory.port", imapPort);
        if (isSSL) {
            props2.setProperty("mail.imap.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            props2.setProperty("mail.imap.socketFactory.fallback", "false");
        }
        props2.put("mail.imap.partialfetch", "false");
        props2.put("mail.imap.fetchsize", "2000000");
        props2.put("mail.imaps.partialfetch", "false");
        props2.put("mail.imaps.fetchsize", "2000000");

        imapSession = Session.getDefaultInstance(props2);

        Properties prop = new Properties();
        prop.setProperty("mail.transport.protocol", "smtp");
        prop.setProperty("mail.smtp.host", smtpHost);
        prop.put("mail.smtp.auth", "true");
        prop.put("mail.smtp.port", smtpPort);
        if (isSSL) {
            prop.put("mail.smtp.socketFactory.port", smtpPort);
            prop.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
        }
        smtpSession = Session.getInstance(prop, new AccountAuthenticator(this, account));
        // The new store is connected and its folders listed before it is published; a failure here
        // leaves the store field and openFolders as they were.
        Store newStore = imapSession.getStore("imaps");
        newStore.connect(imapHost, Integer.valueOf(imapPort), account.getAccountEmail(), account.getPassword());

        Folder[] folders = newStore.getDefaultFolder().list("*");
        buildFolderList(folders, account);
        account.signedInTime = System.currentTimeMillis();
        // set once ready: work running meanwhile keeps using the old, still connected store
        store = newStore;
        clearOpenFolders();

        return account;
    }

    /**
     * Signs in to Gmail's fixed hosts with XOAUTH2: the token is passed as the IMAP password over
     * SSL, and SMTP uses STARTTLS on port 587 with a PasswordAuthenticator that carries the token.
     * As in connectAccount, the folder list, signedInTime and openFolders are rebuilt after
     * connecting.
     */
    private Account connectWithOAuth(Account account, String token) throws MessagingException {
        Properties props = new Properties();
        props.put("mail.imap.ssl.enable", "true");
        props.put("mail.imap.auth.mechanisms", "XOAUTH2");
        props.put("mail.imap.partialfetch", "false");
        props.put("mail.imap.fetchsize", "2000000");
        props.put("mail.imaps.partialfetch", "false");
        props.put("mail.imaps.fetchsize", "2000000");

        // Session.getInstance creates a new session on each call, unlike the getDefaultInstance
        // call of the password sign-ins.
        imapSession = Session.getInstance(props);

        Properties prop = new Properties();
        prop.setProperty("mail.transport.protocol", "smtp");
        prop.setProperty("mail.smtp.host", "smtp.gmail.com");
        prop.put("mail.smtp.auth", "true");
        prop.put("mail.smtp.port", "587");
        prop.put("mail.smtp.starttls.enable", "true");
        prop.put("mail.imap.ssl.enable", "true");
        prop.put("mail.smtp.auth.mechanisms", "XOAUTH2");

        smtpSession = Session.getInstance(prop, new PasswordAuthenticator(this, account, token));

        // The imap protocol is used with mail.imap.ssl.enable, so the mail.imap properties above
        // apply to it; no IMAP port is set.
        store = imapSession.getStore("imap");
        store.connect("imap.gmail.com", account.getAccountEmail(), token);


        //make account folders
        Folder[] folders = store.getDefaultFolder().list("*");
        buildFolderList(folders, account);
        account.signedInTime = System.currentTimeMillis();
        clearOpenFolders();

        return account;
    }

    /**
     * AsyncTask.execute runs tasks one after another on the platform's serial executor, so a
     * second download waits for the first to finish.
     */
    public void downloadAttachment(Email email, EmailAttachmentFile attachment, ProgressCallback<EmailAttachmentFile> callback) {
        attachTask = new DownloadAttachmentTask(this, email, attachment, callback);
        attachTask.execute();
    }

    /**
     * Refreshes the current account's folder list from the live store. The internet check runs on
     * the calling thread and reports through callback.onError directly; a missing store or a
     * listing failure reaches AccountCallbackObserver as an error instead. An empty listing keeps
     * the old folder list and still emits the account.
     */
    public void loadFolders(ApiCallback<Account> callback) {
        if(!NetworkUtils.isConnectInternet()) {
            callback.onError(BaseApplication.getInstance().getString(R.string.msg_please_check_internet_connect));
            return;
        }
        Observable.<Account>create(e -> {
            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "getListFolder Store was not connected !");
                    return;
                }
                Account account = AccountManager.getCurrentAccount() ;
                Folder[] folders = store.getDefaultFolder().list("*");
                if(folders != null && folders.length > 0) {
                    buildFolderList(folders, account);
                }
                e.onNext(account);
                e.onComplete();
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountCallbackObserver(this, callback));
    }

    /**
     * Rebuilds account.listAnotherFolder from the server folders and stores the special folders'
     * full names on the account. Each folder becomes type 8 unless its attributes mark it as spam
     * or junk (3), sent (2), drafts (4), trash (5) or inbox (1), in which case a localized name
     * replaces the server name. Local outbox (6) and snoozed (7) entries are appended and the list
     * is sorted by type, then display name. With an empty array nothing changes, not even the old
     * list.
     */
    private void buildFolderList(Folder[] folders, Account account) throws MessagingException {
        if (folders.length > 0) {
            account.listAnotherFolder = new ArrayList<>();
            for (int i = 0; i < folders.length; i++) {
                IMAPFolder folder = (IMAPFolder) folders[i];
                EmailFolder emailFolder = new EmailFolder();
                emailFolder.displayName = folder.getName();
                // Nested folders are shown as top ancestor / name, with an ellipsis when
                // parentCount exceeds 2. For A/B/C/D, topParent climbs C, B, A (count 3) giving "A
                // / ... / D"; A/B/C reaches count 2 and gives "A / C"; A/B gives "A / B". The
                // climb stops at the nameless root folder.
                if(folder.getParent() != null && !TextUtils.isEmpty(folder.getParent().getName())) {
                    IMAPFolder topParent = (IMAPFolder) folder.getParent();
                    int parentCount = 1;
                    while (topParent.getParent() != null && !TextUtils.isEmpty(topParent.getParent().getName())) {
                        topParent = (IMAPFolder) topParent.getParent();
                        parentCount++;
                    }
                    if(parentCount > 2) {
                        emailFolder.displayName = new StringBuilder(topParent.getName()).append(" / ").append("...").append(" / ").append(emailFolder.displayName).toString();
                    } else {
                        emailFolder.displayName = new StringBuilder(topParent.getName()).append(" / ").append(emailFolder.displayName).toString();
                    }
                }
                emailFolder.parentName = folder.getParent().getName();
                emailFolder.attrs = folder.getAttributes();
                // folder types: 1 inbox, 2 sent, 3 spam, 4 drafts, 5 trash, 6 outbox, 7 snoozed, 8 custom
                emailFolder.folderType = 8;
                emailFolder.apiName = folder.getFullName();
                boolean setDefaultInbox = false;
                // The attribute loop has no break, so when several attributes match, the last one
                // decides the type; each test uses contains on the attribute string.
                if (folder != null && folder.getAttributes().length > 0) {
                    for (int j = 0; j < folder.getAttributes().length; j++) {
                        String att = folder.getAttributes()[j];
                        if (att.contains("\\Spam") || att.contains("\\Junk")) {
                            emailFolder.folderType = 3;
                            account.setFolderNameSpam(folder.getFullName());
                            emailFolder.displayName = BaseApplication.getInstance().getString(R.string.spam);
                        } else if (att.contains("\\Sent")) {
                            emailFolder.folderType = 2;
                            account.setFolderNameSent(folder.getFullName());
                            emailFolder.displayName = BaseApplication.getInstance().getString(R.string.sent);
                        } else if (att.contains("\\Drafts")) {
                            emailFolder.folderType = 4;
                            account.setFolderNameDraft(folder.getFullName());
                            emailFolder.displayName = BaseApplication.getInstance().getString(R.string.drafts);
                        } else if (att.contains("\\Trash")) {
                            emailFolder.folderType = 5;
                            account.setFolderNameTrash(folder.getFullName());
                            emailFolder.displayName = BaseApplication.getInstance().getString(R.string.trash);
                        } else if (att.contains("\\Inbox")) {
                            setDefaultInbox = true;
                            emailFolder.folderType = 1;
                            account.setFolderNameInbox(folder.getFullName());
                            emailFolder.displayName = BaseApplication.getInstance().getString(R.string.inbox);
                        }
                    }
                }
                // Covers servers that do not mark the inbox: a top-level folder whose shown name
                // is INBOX in any letter case becomes type 1 when no \Inbox attribute was seen on
                // it. A nested folder named inbox stays custom.
                if(emailFolder.displayName.equalsIgnoreCase("INBOX") && !setDefaultInbox && (folder.getParent() == null || TextUtils.isEmpty(folder.getParent().getName()))) {
                    emailFolder.folderType = 1;
                    account.setFolderNameInbox(folder.getFullName());
                    emailFolder.displayName = BaseApplication.getInstance().getString(R.string.inbox);
                }
                // A server folder whose full name is exactly Outbox is left out; the local outbox
                // entry added below takes its place, while other spellings such as OUTBOX are
                // kept.
                if(emailFolder.apiName == null || !emailFolder.apiName.equals("Outbox")) {
                    account.listAnotherFolder.add(emailFolder);
                }
            }
            // These two entries exist only locally; the outbox apiName matches the folder name
            // sendEmail gives mails it could not send.
            EmailFolder outBoxFolder = new EmailFolder();
            outBoxFolder.displayName = BaseApplication.getInstance().getString(R.string.outbox);
            outBoxFolder.folderType = 6;
            outBoxFolder.apiName = "outbox";
            account.listAnotherFolder.add(outBoxFolder);

            EmailFolder folderSnoozed = new EmailFolder();
            folderSnoozed.displayName = BaseApplication.getInstance().getString(R.string.snoozed);
            folderSnoozed.folderType = 7;
            folderSnoozed.apiName = "snoozed";
            account.listAnotherFolder.add(folderSnoozed);

            // Types order the list, inbox (1) first and custom (8) last; ties use String.compareTo
            // on display names, which is case-sensitive, so "Zeta" sorts before "alpha".
            Comparator<EmailFolder> comparator = (o1, o2) -> {
                int cmp = 0;
                if (o1.folderType < o2.folderType) {
                    cmp = -1;
                } else if (o1.folderType > o2.folderType) {
                    cmp = 1;
                } else {
                    cmp = o1.displayName.compareTo(o2.displayName);
                }

                return cmp;
            };

            Collections.sort(account.listAnotherFolder, comparator);
        }
    }

    /**
     * Uploads local drafts that have never been on the server to the drafts folder (type 4).
     * Unlike syncEditedDrafts, this does not remove any older server copy first. The callback
     * parameter is not used.
     */
    public void uploadNewDrafts(ApiCallback<Boolean> callback) {
        Observable.<Boolean>create(e -> {
            Account account = AccountManager.getCurrentAccount();
            // 4: drafts folder
            String draftsFolderName = account.getFolderNeed(4).apiName;
            // Only rows returned by getDraftsToUpload are sent; rows get state 2 and a Message-ID
            // after the append below.
            List<Email> drafts = EmailRepository.getInstance().database.emailDao().getDraftsToUpload(account.getAccountEmail(), draftsFolderName);
            if(drafts == null || drafts.isEmpty()) {
                e.onNext(true);
                e.onComplete();
                return;
            }

            if (store == null || !store.isConnected()) {
                notifyOnError(e, "Store was not connected !");
                return;
            }

            IMAPFolder folder = null;
            if (openFolders.get(draftsFolderName) != null && openFolders.get(draftsFolderName).isOpen()) {
                folder = openFolders.get(draftsFolderName);
            } else {
                folder = (IMAPFolder) store.getFolder(draftsFolderName);
                folder.open(Folder.READ_WRITE);
                openFolders.put(draftsFolderName, folder);
            }

            List<MimeMessage> msgs = new ArrayList<>();

            for(Email email : drafts) {
                MimeMessage message = new MimeMessage(smtpSession);
                message.setFrom(email.accountEmail);

                if (email.toAddress != null && !email.toAddress.isEmpty()) {
                    List<InternetAddress> addressesTo = new ArrayList<>();
                    for (Contact c : email.toAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesTo.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.TO, addressesTo.toArray(new InternetAddress[addressesTo.size()]));
                }

                if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                    List<InternetAddress> addressesCc = new ArrayList<>();
                    for (Contact c : email.ccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesCc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.CC, addressesCc.toArray(new InternetAddress[addressesCc.size()]));
                }

                if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                    List<InternetAddress> addressesBcc = new ArrayList<InternetAddress>();
                    for (Contact c : email.bccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesBcc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.BCC, addressesBcc.toArray(new InternetAddress[addressesBcc.size()]));
                }
                message.setSubject(email.subject);

                //MIME MESSAGE WITH ATTACHMENTS
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setContent(email.body, "text/html; charset=utf-8");
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                    for (EmailAttachmentFile a : email.attachFiles) {
                        MimeBodyPart attachmentPart = new MimeBodyPart();
                        // As in syncEditedDrafts, attachments come from a.path, are named after
                        // the file on disk and carry no Content-ID; inline files are not added.
                        attachmentPart.attachFile(a.path);
                        multipart.addBodyPart(attachmentPart);
                    }
                }

                message.setContent(multipart);

                message.setSentDate(new Date());
                message.setFlag(Flags.Flag.DRAFT, true);
                message.setFlag(Flags.Flag.SEEN, true);
                msgs.add(message);
            }

            MimeMessage[] msgsArr = msgs.toArray(new MimeMessage[msgs.size()]);
            // All drafts go up in one APPEND call; an exception before or during it leaves every
            // row unchanged.
            folder.appendMessages(msgsArr);
            // Rows are matched to messages by index, as in syncEditedDrafts. Only drafts that got a
            // Message-ID are marked state 2.
            for(int i=0; i<msgsArr.length; i++) {
                if(!StringUtils.isEmpty(msgsArr[i].getMessageID())) {
                    drafts.get(i).syncWithServerState = 2;
                    drafts.get(i).emailServerId = msgsArr[i].getMessageID();
                }
            }
            EmailRepository.getInstance().database.emailDao().updateEmails(drafts);
            e.onNext(true);
            e.onComplete();
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LogErrorObserverTwo(this));
    }

    /**
     * Same as loadUnreadEmails, but searches for FLAGGED = true and sorts with
     * FetchEmailsComparator.
     */
    public void loadFlaggedEmails(String folderName, Account account, ApiCallback<List<Email>> callback) {
        disposables.clear();
        stopFetchBody();
        Observable.<List<Email>>create(e -> {
            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }

                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount <= 0) {
                    e.onNext(new ArrayList<>());
                } else {
                    FetchProfile fetchProfile = new FetchProfile();
                    fetchProfile.add(FetchProfile.Item.ENVELOPE);
                    fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
                    fetchProfile.add(FetchProfile.Item.FLAGS);
                    fetchProfile.add("X-mailer");
                    // FlagTerm with true matches messages whose FLAGGED flag is set, read or not.
                    Message[] messages = currentFolder.search(new FlagTerm(new Flags(Flags.Flag.FLAGGED), true));
                    currentFolder.fetch(messages, fetchProfile);
                    for (Message msg : messages) {
                        messageCache.put(((IMAPMessage) msg).getMessageID(), (IMAPMessage) msg);
                    }
                    FetchEmailsComparator comparator = new FetchEmailsComparator(this);
                    List<Email> listEmail = MessageParser.parseMessages(Arrays.asList(messages), folderName, account, 3);
                    Collections.sort(listEmail, comparator);
                    e.onNext(listEmail);
                }
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlaggedEmailsObserver(this, callback));
    }

    /**
     * Pushes one mail's read and starred state to the server. A MASK action is recorded first, so
     * if the store is offline or the update throws, the record stays for processEmailActions to
     * replay; it is deleted once the server step finishes, whether or not the message was found.
     * The record stores isRead as the inverse of isUnRead.
     */
    public void updateEmailFlags(Email email, ApiCallback<Email> callback) {
        disposables.clear();
        Observable.<Boolean>create(e -> {
            try {
                long actionId = recordAction(ActionEmailEnum.MASK, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), !email.isUnRead, email.isFlagged, email.folderName, null);
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }
                String folderName = email.folderName;
                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount > 0) {
                    // The message must match both the Message-ID and the sender string; only the
                    // first hit is updated.
                    SearchTerm[] searchTerms = {
                            new MessageIDTerm(email.emailId),
                            new FromStringTerm(email.fromAddress)
                    };
                    Message[] messages = currentFolder.search(new AndTerm(searchTerms));
                    if (messages != null && messages.length > 0) {
                        Message msg = messages[0];
                        // SEEN mirrors !isUnRead and FLAGGED mirrors isFlagged; each setFlag on a
                        // server message is a separate store command.
                        msg.setFlag(Flags.Flag.SEEN, !email.isUnRead);
                        msg.setFlag(Flags.Flag.FLAGGED, email.isFlagged);
                    }
                }
                EmailRepository.getInstance().database.emailActionDao().deleteById(actionId);
                e.onNext(true);
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaskMessageObserver(this, callback, email));
    }

    /**
     * Shares the static attachTask with downloadAttachment, so cancelAttachTask cancels whichever
     * of the two started last.
     */
    public void downloadInlineImage(Email email, EmailAttachmentFile attachment, ProgressCallback<EmailAttachmentFile> callback) {
        attachTask = new DownloadInlineImageTask(this, email, attachment, callback);
        attachTask.execute();
    }

    /**
     * cancel(true) may interrupt the task's thread; attachTask keeps pointing at the cancelled
     * task.
     */
    public void cancelAttachTask() {
        if (attachTask != null) {
            attachTask.cancel(true);
        }
    }

    /**
     * Moves one mail between folders. A MOVE action is recorded first for replay by
     * processEmailActions; both folders are then opened through openFolders, the mail is found by
     * Message-ID and sender, moved, and the source folder expunged, after which the action record
     * is deleted.
     */
    public void moveEmail(Email email, String toFolder, String fromFolder, ApiCallback<Email> callback) {
        disposables.clear();
        DebugLog.logDebug("Inkwell", "moveFolder : fromFoder " + fromFolder + " tofoder : " + toFolder);
        Observable.<Boolean>create(e -> {
            try {
                long actionId = recordAction(ActionEmailEnum.MOVE, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), false, false, fromFolder, toFolder);
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }
                IMAPFolder currentFolder = null;
                if (openFolders.get(fromFolder) != null && openFolders.get(fromFolder).isOpen()) {
                    currentFolder = openFolders.get(fromFolder);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(fromFolder);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(fromFolder, currentFolder);
                }

                IMAPFolder destFolder = null;
                if (openFolders.get(toFolder) != null && openFolders.get(toFolder).isOpen()) {
                    destFolder = openFolders.get(toFolder);
                } else {
                    destFolder = (IMAPFolder) store.getFolder(toFolder);
                    destFolder.open(Folder.READ_WRITE);
                    openFolders.put(toFolder, destFolder);
                }

                int messageCount = currentFolder.getMessageCount();
                if(messageCount > 0) {
                    SearchTerm[] searchTerms = {
                            new MessageIDTerm(email.emailId),
                            new FromStringTerm(email.fromAddress)
                    };
                    Message[] messages = currentFolder.search(new AndTerm(searchTerms));
                    if (messages != null && messages.length > 0) {
                        // expunge() with no arguments purges every message flagged deleted in the
                        // source folder, not only the moved one.
                        currentFolder.moveMessages(messages, destFolder);
                        currentFolder.expunge();
                    }
                }
                EmailRepository.getInstance().database.emailActionDao().deleteById(actionId);
                e.onNext(true);
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MoveMailObserver(this, callback, email));
    }

    /**
     * Starts or extends background body fetching for a folder. When neither folder field is set, a
     * new thread is started and assigned. When the requested folder matches currentFolder or
     * cachedFolder, ids go to a still running thread, or a new one starts; for a different folder
     * the old thread is stopped and replaced. Offline reports "no internet" to the callback if one
     * is given, and an empty id list does nothing.
     */
    protected void fetchBodies(List<String> emailIds, String folderName, ApiCallback<String> callback) {
        if (!NetworkUtils.isConnectInternet()) {
            DebugLog.debug("JavaMailApi getBodyForMails", "no internet");
            if(callback != null) {
                callback.onError("no internet");
            }
            return;
        }
        if (emailIds == null || emailIds.size() == 0) {
            return;
        }
        if(currentFolder != null || cachedFolder != null) {
            // Names default to empty strings so a null field never matches folderName. Example:
            // currentFolder on INBOX, cachedFolder null and a live thread: a request for INBOX
            // appends the ids to it, a request for Sent stops it and starts a new one.
            String newFolder = "";
            if(currentFolder != null) {
                newFolder = currentFolder.getFullName();
            }
            String oldFolder = "";
            if(cachedFolder != null) {
                oldFolder = cachedFolder.getFullName();
            }

            if (newFolder.equals(folderName) || oldFolder.equals(folderName)) {
                if (fetchBodyThread == null) {
                    fetchBodyThread = new FetchBodyThread(emailIds, folderName, callback);
                    fetchBodyThread.start();
                } else if(fetchBodyThread.running){
                    DebugLog.verbose("FetchBodyThread thread not end : + getBody");
                    // thread not end -> add
                    fetchBodyThread.addIds(emailIds);
                } else {
                    // thread ended -> create new
                    fetchBodyThread = new FetchBodyThread(emailIds, folderName, callback);
                    fetchBodyThread.start();
                }
            } else {
                if(fetchBodyThread != null) {
                    // folder changed -> end old thread create new
                    fetchBodyThread.setStopped(true);
                    fetchBodyThread = null;
                }
                fetchBodyThread = new FetchBodyThread(emailIds, folderName, callback);
                fetchBodyThread.start();
            }
        } else {
            fetchBodyThread = new FetchBodyThread(emailIds, folderName, callback);
            fetchBodyThread.start();
        }
    }

    /**
     * Sends a composed mail over SMTP and, on success, files a copy in Sent and removes the draft
     * it came from. Any failure while building or sending stores the mail locally as an outbox row
     * (folder "outbox", type 1) for sendOutbox to retry, removes the old draft the same way, and
     * emits an error. SendMailObserver receives the outcome together with type.
     */
    public void sendEmail(Email email, Email oldDraft, int type, ApiCallback<Boolean> callback, ApiCallback<Boolean> callbackFail) {
        Observable.<Boolean>create(e -> {
            try {
                // Example: with no oldDraft, or one whose dateLong is 0, the current time is used
                // and formatted by AppUtils; a draft saved earlier keeps both its stored dateLong
                // and date string.
                if(oldDraft == null || oldDraft.dateLong <= 0) {
                    email.dateLong = System.currentTimeMillis();
                    email.date = AppUtils.formatDate(BaseApplication.getInstance(), email.dateLong);
                } else {
                    email.dateLong = oldDraft.dateLong;
                    email.date = oldDraft.date;
                }
                MimeMessage message = new MimeMessage(smtpSession);
                message.setFrom(email.accountEmail);

                if (email.toAddress != null && !email.toAddress.isEmpty()) {
                    List<InternetAddress> addressesTo = new ArrayList<>();
                    for (Contact c : email.toAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesTo.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.TO, addressesTo.toArray(new InternetAddress[addressesTo.size()]));
                }

                if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                    List<InternetAddress> addressesCc = new ArrayList<>();
                    for (Contact c : email.ccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesCc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.CC, addressesCc.toArray(new InternetAddress[addressesCc.size()]));
                }

                if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                    List<InternetAddress> addressesBcc = new ArrayList<InternetAddress>();
                    for (Contact c : email.bccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesBcc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.BCC, addressesBcc.toArray(new InternetAddress[addressesBcc.size()]));
                }

                message.setSubject(email.subject);

                //MIME MESSAGE WITH ATTACHMENTS
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setContent(email.body, "text/html; charset=utf-8");
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                    ArrayList<EmailAttachmentFile> needDownloadFiles = new ArrayList<>();
                    for (EmailAttachmentFile a : email.attachFiles) {
                        // Attachments are handled as in sendOutbox: files on disk are attached,
                        // the rest are fetched from the message whose Message-ID is email.emailId
                        // in email.folderName.
                        if (!TextUtils.isEmpty(a.getPathDownloaded())) {
                            MimeBodyPart attachmentPart = new MimeBodyPart();
                            if (TextUtils.isEmpty(a.getName())) {
                                attachmentPart.attachFile(a.getPathDownloaded());
                            } else {
                                attachmentPart.attachFile(a.getPathDownloaded());
                                attachmentPart.setFileName(a.getName());
                            }
                            attachmentPart.setContentID(System.currentTimeMillis() + "");
                            multipart.addBodyPart(attachmentPart);
                        } else {
                            needDownloadFiles.add(a);
                        }
                    }

                    if (needDownloadFiles.size() > 0) {
                        String folderName = email.folderName;
                        IMAPFolder folder = null;
                        if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                            folder = openFolders.get(folderName);
                        } else {
                            folder = (IMAPFolder) store.getFolder(folderName);
                            folder.open(Folder.READ_WRITE);
                            openFolders.put(folderName, folder);
                        }
                        // An empty folder skips the search, so files not yet downloaded are left
                        // out of the mail.
                        int messageCount = folder.getMessageCount();

                        if (messageCount > 0) {
                            SearchTerm[] searchTerms = {
                                    new MessageIDTerm(email.emailId)
                            };
                            Message[] attachmentMsg = null;
                            Message attachMessage = null;

                            attachmentMsg = folder.search(new AndTerm(searchTerms));
                            if (attachmentMsg != null && attachmentMsg.length > 0) {
                                attachMessage = attachmentMsg[0];
                            }

                            if (attachMessage != null) {
                                for (EmailAttachmentFile a : needDownloadFiles) {
                                    saveAttachment(attachMessage, a);
                                }

                                for (EmailAttachmentFile a : needDownloadFiles) {
                                    if (!TextUtils.isEmpty(a.getPathDownloaded())) {
                                        MimeBodyPart attachmentPart = new MimeBodyPart();
                                        if (TextUtils.isEmpty(a.getName())) {
                                            attachmentPart.attachFile(a.getPathDownloaded());
                                        } else {
                                            attachmentPart.attachFile(a.getPathDownloaded());
                                            attachmentPart.setFileName(a.getName());
                                        }
                                        attachmentPart.setContentID(System.currentTimeMillis() + "");
                                        multipart.addBodyPart(attachmentPart);
                                    }
                                }
                            }
                        }
                    }
                }

                // Each inline image gets a.id as its Content-ID header, which the HTML body can
                // reference, and its file path is looked up by that id in the attachment storage;
                // ids with no stored path are skipped.
                if(email.inlineFiles != null && email.inlineFiles.size() > 0) {
                    for (EmailAttachmentFile a : email.inlineFiles) {
                        MimeBodyPart mailPart = new MimeBodyPart();
                        mailPart.setHeader("Content-ID", a.id);

                        String path = AppComponent.getInstance().getAttachmentStorage().getString(a.id);
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                mailPart.attachFile(path);
                                mailPart.setDisposition(MimeBodyPart.INLINE);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            // Added even if attachFile threw, in which case the part carries only
                            // its Content-ID header.
                            multipart.addBodyPart(mailPart);
                        }
                    }
                }

                message.setContent(multipart);

                message.setSentDate(new Date());
                // Transport.send saves the headers, connects with the settings and authenticator
                // of smtpSession, sends to every TO, CC and BCC recipient and closes the
                // connection.
                Transport.send(message);
                Log.d("Inkwell", "Sent !!!");
                // As in sendOutbox, every account type except 1 gets a manual copy in Sent.
                try {
                if (AccountManager.getCurrentAccount().getAccountType() != 1) {
                    if(sentFolder == null || !sentFolder.isOpen()) {
                        for (EmailFolder f : AccountManager.getCurrentAccount().listAnotherFolder) {
                            // 2: sent folder
                            if (f.folderType == 2) {
                                sentFolder = store.getFolder(f.apiName);
                                if(!sentFolder.exists()) {
                                    sentFolder.create(Folder.HOLDS_MESSAGES);
                                }
                                sentFolder.open(Folder.READ_WRITE);
                                break;
                            }
                        }
                    }
                    if(sentFolder != null) {
                        if (sentFolder.isOpen()) {
                            try {
                                message.setFlag(Flags.Flag.SEEN, true);
                                sentFolder.appendMessages(new Message[]{message});
                            } catch (Exception e2) {
                                System.out.println("error processing message " + e2.getMessage());
                            }
                        }
                    }
                }
                } catch (Exception eArchive) {
                    System.out.println("error processing message " + eArchive.getMessage());
                }
                // The old draft is removed locally, then deleteEmail records a pending delete and
                // removes the server copy by its emailServerId in its own stream. If the local
                // delete throws, an error is emitted although the mail was sent, and the later
                // onNext is dropped.
                if(oldDraft != null) {
                    try {
                        EmailRepository.getInstance().database.emailDao().deleteByEmailId(oldDraft.emailId);
                        deleteEmail(oldDraft.folderName, oldDraft.emailServerId, null);
                    } catch (Exception e3) {
                        notifyOnError(e, "SendFailedException :" + e3.toString());
                    }
                }

                e.onNext(true);
                e.onComplete();
            } catch (SendFailedException e1) {
                email.fromAddress = AccountManager.getCurrentAccountEmail();
                // The snippet is the whole HTML body turned into plain text, and a mail without an
                // emailId gets the current time in milliseconds as one.
                email.snippet = Html.fromHtml(email.body).toString();
                email.folderName = "outbox";
                email.type = 1;
                if(TextUtils.isEmpty(email.emailId)) {
                    email.emailId = String.valueOf(System.currentTimeMillis());
                }
                // The row lands in the outbox folder whose apiName buildFolderList sets to
                // "outbox", which is where sendOutbox reads from.
                EmailRepository.getInstance().database.emailDao().insertEmail(email);

                if(oldDraft != null) {
                    try {
                        // Here the draft row is removed with deleteEmails on the row itself,
                        // instead of deleteByEmailId as on success.
                        EmailRepository.getInstance().database.emailDao().deleteEmails(Collections.singletonList(oldDraft));
                        deleteEmail(oldDraft.folderName, oldDraft.emailServerId, null);
                    } catch (Exception e2) {
                        notifyOnError(e, "SendFailedException :" + e1.toString());
                    }
                }

                notifyOnError(e, "SendFailedException :" + e1.toString());

            } catch (MessagingException e1) {
                email.fromAddress = AccountManager.getCurrentAccountEmail();
                email.snippet = Html.fromHtml(email.body).toString();
                email.folderName = "outbox";
                email.type = 1;
                if(TextUtils.isEmpty(email.emailId)) {
                    email.emailId = String.valueOf(System.currentTimeMillis());
                }
                EmailRepository.getInstance().database.emailDao().insertEmail(email);

                if(oldDraft != null) {
                    try {
                        EmailRepository.getInstance().database.emailDao().deleteEmails(Collections.singletonList(oldDraft));
                        deleteEmail(oldDraft.folderName, oldDraft.emailServerId, null);
                    } catch (Exception e2) {
                        notifyOnError(e, "SendFailedException :" + e1.toString());
                    }
                }

                notifyOnError(e, "SendFailedException :" + e1.toString());

            } catch (Exception e1) {
                email.fromAddress = AccountManager.getCurrentAccountEmail();
                email.snippet = Html.fromHtml(email.body).toString();
                email.folderName = "outbox";
                email.type = 1;
                if(TextUtils.isEmpty(email.emailId)) {
                    email.emailId = String.valueOf(System.currentTimeMillis());
                }
                EmailRepository.getInstance().database.emailDao().insertEmail(email);

                if(oldDraft != null) {
                    try {
                        EmailRepository.getInstance().database.emailDao().deleteEmails(Collections.singletonList(oldDraft));
                        deleteEmail(oldDraft.folderName, oldDraft.emailServerId, null);
                    } catch (Exception e2) {
                        notifyOnError(e, "SendFailedException :" + e1.toString());
                    }
                }

                notifyOnError(e, "SendFailedException :" + e1.toString());

            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendMailObserver(this, type, callback));
    }

    /**
     * Downloads one named attachment of a server message to the attachment directory. Only the
     * message's top-level parts are checked, and only those with an ATTACHMENT disposition whose
     * decoded file name equals attachFile's name ignoring case; each match is written over any
     * file at the sanitized path and sets pathDownloaded. A non-multipart message or no match
     * leaves pathDownloaded as it was.
     */
    private void saveAttachment(Message message, EmailAttachmentFile attachFile) throws IOException, MessagingException {
        IMAPMessage msg = (IMAPMessage) message;
        String contentType = msg.getContentType();
        // A content type such as multipart/mixed or multipart/related passes; a single-part
        // message writes nothing.
        if (contentType.contains("multipart")) {
            Multipart multiPart = (Multipart) msg.getContent();
            int numberOfParts = multiPart.getCount();
            for (int partCount = 0; partCount < numberOfParts; partCount++) {
                MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                if (MimeBodyPart.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
                    if(AppUtils.decodeFileName(part.getFileName()).equalsIgnoreCase(attachFile.getName())) {
                        Log.d("Inkwell", " All Start getInputStream file");
                        InputStream myInput = part.getInputStream();

                        Log.d("Inkwell", "All InputStream file size : " + myInput.available());

                        File f = new File(FileUtils.joinPath(FileUtils.getAttachFilesDir(), FileUtils.getSanitizedAttachmentName(attachFile)));
                        if(!f.exists()) {
                            f.createNewFile();
                        }

                        FileOutputStream myOutput = new FileOutputStream(f);
                        // The buffer is sized to what the stream reports as available, or 8192
                        // bytes when that is 0, and the loop reads until -1 either way. Example:
                        // available() 50000 gives one 50000-byte buffer reused for every read.
                        byte[] buffer = new byte[myInput.available() > 0 ? myInput.available() : 8192];
                        int length;
                        long totalSize = 0;
                        while ((length = myInput.read(buffer)) != -1) {
                            totalSize += length;
                            Log.d("Inkwell", "All Downloaded file total : " + totalSize);
                            myOutput.write(buffer, 0, length);
                        }
                        myOutput.flush();
                        // An IOException during the copy propagates to the caller before
                        // pathDownloaded is set.
                        myOutput.close();
                        // The stored path is built the same way as the file above, so both name
                        // the same file.
                        attachFile.setPathDownloaded(FileUtils.joinPath(FileUtils.getAttachFilesDir(), FileUtils.getSanitizedAttachmentName(attachFile)));
                        Log.d("Inkwell", "All Download file success");
                    }
                }
            }
        }
    }

    /**
     * Saves or replaces the server copy of a draft in email.folderName and records the result on
     * the local row: state 2 with the new Message-ID on success, state 1 after any failure. It
     * does not test the store first; a null store fails in store.getFolder and ends on the state-1
     * path. IgnoringObserver gets the outcome.
     */
    public void saveDraft(Email email, ApiCallback<Boolean> callback, ApiCallback<Boolean> callbackFail) {
        Observable.<Boolean>create(e -> {
            try {
                IMAPFolder draftFolder = null;
                if (openFolders.get(email.folderName) != null && openFolders.get(email.folderName).isOpen()) {
                    draftFolder = openFolders.get(email.folderName);
                } else {
                    draftFolder = (IMAPFolder) store.getFolder(email.folderName);
                    draftFolder.open(Folder.READ_WRITE);
                    openFolders.put(email.folderName, draftFolder);
                }
                MimeMessage message = new MimeMessage(smtpSession);
                message.setFrom(email.accountEmail);

                if (email.toAddress != null && !email.toAddress.isEmpty()) {
                    List<InternetAddress> addressesTo = new ArrayList<>();
                    for (Contact c : email.toAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesTo.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.TO, addressesTo.toArray(new InternetAddress[addressesTo.size()]));
                }

                if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                    List<InternetAddress> addressesCc = new ArrayList<>();
                    for (Contact c : email.ccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesCc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.CC, addressesCc.toArray(new InternetAddress[addressesCc.size()]));
                }

                if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                    List<InternetAddress> addressesBcc = new ArrayList<InternetAddress>();
                    for (Contact c : email.bccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesBcc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.BCC, addressesBcc.toArray(new InternetAddress[addressesBcc.size()]));
                }

                message.setSubject(email.subject);

                //MIME MESSAGE WITH ATTACHMENTS
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setContent(email.body, "text/html; charset=utf-8");
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                    ArrayList<EmailAttachmentFile> needDownloadFiles = new ArrayList<>();
                    for (EmailAttachmentFile a : email.attachFiles) {
                        if (!TextUtils.isEmpty(a.getPathDownloaded())) {
                            MimeBodyPart attachmentPart = new MimeBodyPart();
                            if (TextUtils.isEmpty(a.getName())) {
                                attachmentPart.attachFile(a.getPathDownloaded());
                            } else {
                                attachmentPart.attachFile(a.getPathDownloaded());
                                attachmentPart.setFileName(a.getName());
                            }
                            attachmentPart.setContentID(System.currentTimeMillis() + "");
                            multipart.addBodyPart(attachmentPart);
                        } else {
                            needDownloadFiles.add(a);
                        }
                    }

                    if (needDownloadFiles.size() > 0) {
                        String folderName = email.folderName;
                        IMAPFolder folder = null;
                        if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                            folder = openFolders.get(folderName);
                        } else {
                            folder = (IMAPFolder) store.getFolder(folderName);
                            folder.open(Folder.READ_WRITE);
                            openFolders.put(folderName, folder);
                        }
                        int messageCount = folder.getMessageCount();

                        if (messageCount > 0) {
                            // Attachments not yet on disk are looked up in the draft's server copy
                            // by emailServerId, not by emailId as in sendEmail.
                            SearchTerm[] searchTerms = {
                                    new MessageIDTerm(email.emailServerId)
                            };
                            Message[] attachmentMsg = null;
                            Message attachMessage = null;

                            attachmentMsg = folder.search(new AndTerm(searchTerms));
                            if (attachmentMsg != null && attachmentMsg.length > 0) {
                                attachMessage = attachmentMsg[0];
                            }

                            if (attachMessage != null) {
                                for (EmailAttachmentFile a : needDownloadFiles) {
                                    saveAttachment(attachMessage, a);
                                }

                                for (EmailAttachmentFile a : needDownloadFiles) {
                                    if (!TextUtils.isEmpty(a.getPathDownloaded())) {
                                        MimeBodyPart attachmentPart = new MimeBodyPart();
                                        if (TextUtils.isEmpty(a.getName())) {
                                            attachmentPart.attachFile(a.getPathDownloaded());
                                        } else {
                                            attachmentPart.attachFile(a.getPathDownloaded());
                                            attachmentPart.setFileName(a.getName());
                                        }
                                        attachmentPart.setContentID(System.currentTimeMillis() + "");
                                        multipart.addBodyPart(attachmentPart);
                                    }
                                }
                            }
                        }
                    }
                }

                if(email.inlineFiles != null && email.inlineFiles.size() > 0) {
                    for (EmailAttachmentFile a : email.inlineFiles) {
                        MimeBodyPart mailPart = new MimeBodyPart();
                        mailPart.setHeader("Content-ID", a.id);

                        // Unlike sendEmail, the inline path comes from pathDownloaded rather than
                        // the path saved in the attachment storage, and the part is added even when the attach
                        // fails.
                        String path = a.getPathDownloaded();
                        if (TextUtils.isEmpty(path)) continue;

                        try {
                            mailPart.attachFile(path);
                            mailPart.setDisposition(MimeBodyPart.INLINE);
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        multipart.addBodyPart(mailPart);
                    }
                }

                message.setContent(multipart);

                message.setSentDate(new Date());
                message.setFlag(Flags.Flag.DRAFT, true);
                message.setFlag(Flags.Flag.SEEN, true);
                MimeMessage[] msgs = new MimeMessage[]{message};
                // Only the first old copy found by emailServerId is flagged and expunged before
                // the new one is appended.
                Message[] oldCopies = draftFolder.search(new MessageIDTerm(email.emailServerId));
                if(oldCopies != null && oldCopies.length > 0) {
                    Message msg = oldCopies[0];
                    msg.setFlag(Flags.Flag.DELETED, true);
                    draftFolder.expunge(new Message[]{ msg });
                }
                draftFolder.appendMessages(msgs);
                // If the appended message has no Message-ID, the row is not updated and keeps its
                // earlier state.
                if(!StringUtils.isEmpty(message.getMessageID())) {
                    email.emailServerId = message.getMessageID();
                    email.syncWithServerState = 2;
                    EmailRepository.getInstance().database.emailDao().updateEmail(email);
                }
                e.onNext(true);
                e.onComplete();
            } catch (SendFailedException e1) {
                // State 1 marks the row for a later sync; all three catches store it the same way,
                // with SendFailedException first because it extends MessagingException.
                email.syncWithServerState = 1;
                EmailRepository.getInstance().database.emailDao().updateEmail(email);
                notifyOnError(e, "Save draft error :" + e1.toString());
            } catch (MessagingException e1) {
                email.syncWithServerState = 1;
                EmailRepository.getInstance().database.emailDao().updateEmail(email);
                notifyOnError(e, "Save draft error :" + e1.toString());
            } catch (Exception e1) {
                email.syncWithServerState = 1;
                EmailRepository.getInstance().database.emailDao().updateEmail(email);
                notifyOnError(e, "Save draft error :" + e1.toString());
            }

        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoringObserver(this));
    }

    /**
     * FetchBodyThread calls this before each message; an id stays until stopFetchBody,
     * clearFetchedIds or removeFetchedId removes it.
     */
    public boolean isBodyFetched(String id) {
        DebugLog.verbose("JavaMailApi isBodyAlreadyGet", id);
        return fetchedBodyIds.contains(id);
    }

    public void addFetchedId(String id) {
        fetchedBodyIds.add(id);
    }

    /**
     * Signs in with custom hosts once cancelAll has finished. The store is closed first only when
     * username differs from the current account's email, so re-signing the same account keeps its
     * connection until connectWithHost replaces it. A null username returns without calling the
     * callback.
     */
    public void signInManually(String username, String password, int accountType, String imapHost, String imapPort, String smtpHost, String smtpPort, boolean isSSL, ApiCallback<Account> callback) {
        DebugLog.debug("JavaMailApi signIn manually");
        if (username == null) {
            return;
        }
        cancelAll((aBoolean -> {
            // The Account is built inside the consumer, which runs on the main thread after
            // cancelAll emits; the connect then moves back to the IO scheduler.
            Account account = new Account(username, accountType);
            account.setPassword(password);
            account.setAccountType(accountType);
            Observable.<Account>create(e -> {
                try {
                    connectWithHost(account, imapHost, imapPort, smtpHost, smtpPort, isSSL);
                    e.onNext(account);
                    e.onComplete();
                } catch (Exception e1) {
                    notifyOnError(e, "Exception :" + e1.toString());
                }
            })
                    .subscribeOn(IO)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AccountCallbackObserverTwo(this, callback));
        }), !username.equals(AccountManager.getCurrentAccountEmail()));
    }

    /**
     * Same flow as signInManually, using the provider's hosts through connectAccount; results go
     * to AccountObserver.
     */
    public void signIn(String username, String password, int accountType, ApiCallback<Account> callback) {
        if (username == null) {
            return;
        }
        DebugLog.debug("JavaMailApi signIn");

        cancelAll((aBoolean -> {
            Account account = new Account(username, accountType);
            account.setPassword(password);
            account.setAccountType(accountType);
            Observable.<Account>create(e -> {
                try {
                    connectAccount(account);
                    e.onNext(account);
                    e.onComplete();
                } catch (Exception e1) {
                    notifyOnError(e, "Exception :" + e1.toString());
                }
            })
                    .subscribeOn(IO)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AccountObserver(this, callback));
        }), !username.equals(AccountManager.getCurrentAccountEmail()));
    }

    /**
     * Same flow with connectWithOAuth on the supplied account object, which is changed in place:
     * only its type is set here, and the token is not stored on it.
     */
    public void signInByToken(String username, String token, int accountType, Account account, ApiCallback<Account> callback) {
        if (username == null) {
            return;
        }
        DebugLog.debug("JavaMailApi signInByToken");
        cancelAll((aBoolean -> {
            account.setAccountType(accountType);
            Observable.<Account>create(e -> {
                try {
                    connectWithOAuth(account, token);
                    e.onNext(account);
                    e.onComplete();
                } catch (Exception e1) {
                    notifyOnError(e, "Exception :" + e1.toString());
                }
            })
                    .subscribeOn(IO)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AccountObserverAlt(this, callback));
        }), !username.equals(AccountManager.getCurrentAccountEmail()));
    }

    /**
     * Unlike cancelAttachTask, this also drops the reference after cancelling.
     */
    public void cancelAttachListTask() {
        if (attachListTask != null) {
            attachListTask.cancel(true);
            attachListTask = null;
        }
    }

    /**
     * Replays pending deletes recorded for the current account. For each record the folder is
     * opened through openFolders, the first message with that Message-ID is flagged deleted and
     * expunged, and the record is removed whether or not the message was found. The first failure
     * stops the loop, leaving that record and later ones for the next call.
     */
    public void processDeletions(ApiCallback<Boolean> callback) {
        Observable.<Boolean>create(e -> {
            List<EmailDelete> listDelete = EmailRepository.getInstance().database.emailDeleteDao().getDeletes(AccountManager.getCurrentAccount().getAccountEmail());
            if(listDelete == null || listDelete.isEmpty()) {
                e.onNext(true);
                e.onComplete();
                return;
            }

            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }

                for(EmailDelete d : listDelete) {
                    String folderName = d.apiFolder;
                    IMAPFolder currentFolder = null;
                    if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                        currentFolder = openFolders.get(folderName);
                    } else {
                        currentFolder = (IMAPFolder) store.getFolder(folderName);
                        currentFolder.open(Folder.READ_WRITE);
                        openFolders.put(folderName, currentFolder);
                    }
                    if(!TextUtils.isEmpty(d.emailId)) {
                        // An empty folder skips the search; the record is still removed below.
                        if (currentFolder.getMessageCount() > 0) {
                            Message[] messages = currentFolder.search(new MessageIDTerm(d.emailId));
                            if (messages != null && messages.length > 0) {
                                Message msg = messages[0];
                                msg.setFlag(Flags.Flag.DELETED, true);
                                currentFolder.expunge(new Message[]{msg});
                            }
                        }
                    } else {
                        // A record with an empty emailId cannot be searched, so it is only logged
                        // and then removed.
                        DebugLog.error("JavaMailApi deleteEmails emailId is empty");
                    }
                    EmailRepository.getInstance().database.emailDeleteDao().delete(d);
                }

                e.onNext(true);
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanCallbackObserverTwo(this, callback));
    }

    /**
     * Pushes read and starred state for several mails of one folder with a single OR search. The
     * folder comes from the first email, so the list must be non-empty and from one folder. A
     * message whose flags are set needs nothing more; one whose flags fail gets a MASK action
     * recorded instead. If the store is offline or the search fails, MASK actions are recorded for
     * every email.
     */
    public void updateFlags(List<Email> emails, ApiCallback<List<Email>> callback) {
        disposables.clear();
        Observable.<Boolean>create(e -> {
            try {
                if (store != null && store.isConnected()) {
                    String folderName = emails.get(0).folderName;
                    IMAPFolder currentFolder = null;
                    if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                        currentFolder = openFolders.get(folderName);
                    } else {
                        currentFolder = (IMAPFolder) store.getFolder(folderName);
                        currentFolder.open(Folder.READ_WRITE);
                        openFolders.put(folderName, currentFolder);
                    }
                    int messageCount = currentFolder.getMessageCount();
                    if(messageCount <= 0) {
                        // An empty folder is reported as an error and nothing is recorded for
                        // replay.
                        notifyOnError(e, "No message in this folder !");
                    } else {
                        try {
                            List<SearchTerm> listSearch = new ArrayList<>();
                            Map<String, Email> mapEmail = new HashMap<>();
                            for(Email email : emails) {
                                listSearch.add(new MessageIDTerm(email.emailId));
                                mapEmail.put(email.emailId, email);
                            }
                            Message[] messages = currentFolder.search(new OrTerm(listSearch.toArray(new SearchTerm[listSearch.size()])));
                            if (messages != null && messages.length > 0) {
                                for (Message m : messages) {
                                    Email email = null;
                                    try {
                                        IMAPMessage msg = (IMAPMessage) m;
                                        // Results are matched back by Message-ID; a result whose
                                        // ID was not requested is skipped.
                                        email = mapEmail.get(msg.getMessageID());
                                        if (email == null) {
                                            continue;
                                        }
                                        try {
                                            msg.setFlag(Flags.Flag.SEEN, !email.isUnRead);
                                            msg.setFlag(Flags.Flag.FLAGGED, email.isFlagged);
                                            // continue skips the recording below only when both
                                            // flags were set; an exception falls through with
                                            // email still set.
                                            continue;
                                        } catch (Exception e2) {
                                        }
                                    } catch (Exception e2) {
                                        // If reading the Message-ID fails, email is nulled and
                                        // nothing is recorded for that message.
                                        email = null;
                                    }

                                    // flags could not be set on the server: queue the action for a later sync
                                    if (email != null)
                                        recordAction(ActionEmailEnum.MASK, email.emailId, AccountManager.getCurrentAccount().getAccountEmail(), !email.isUnRead, email.isFlagged, email.folderName, null);
                                }
                            }
                        } catch (Exception e1) {
                            // recordActions receives false and false here, but for MASK it stores
                            // each email's own read and star state and the first email's folder,
                            // so those arguments have no effect.
                            recordActions(ActionEmailEnum.MASK, emails, AccountManager.getCurrentAccount().getAccountEmail(), false, false, null, null);
                        }
                    }
                    e.onNext(true);
                    e.onComplete();
                } else {
                    recordActions(ActionEmailEnum.MASK, emails, AccountManager.getCurrentAccount().getAccountEmail(), false, false, null, null);
                    notifyOnError(e, "Store was not connected !");
                }
            } catch (Exception e1) {
                recordActions(ActionEmailEnum.MASK, emails, AccountManager.getCurrentAccount().getAccountEmail(), false, false, null, null);
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListCallbackObserver(this, callback, emails));
    }

    public void removeFetchedId(String id) {
        if (fetchedBodyIds != null && fetchedBodyIds.size() > 0) {
            fetchedBodyIds.remove(id);
        }
    }

    /**
     * Replays queued MASK and MOVE actions for the current account in the order getActions returns
     * them. Each action's source folder is opened through openFolders and its message found by
     * Message-ID; MASK sets SEEN and FLAGGED from the record, and every other action value moves
     * the message to toFolder and expunges the source. Each record is deleted after its step, also
     * when the message is gone, and the first exception stops the loop with the rest kept.
     */
    public void processEmailActions(ApiCallback<Boolean> callback) {
        Observable.<Boolean>create(e -> {
            List<EmailAction> listAction = EmailRepository.getInstance().database.emailActionDao().getActions(AccountManager.getCurrentAccount().getAccountEmail());
            if(listAction == null || listAction.isEmpty()) {
                e.onNext(true);
                e.onComplete();
                return;
            }

            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }

                for(EmailAction a : listAction) {
                    String folderNameFrom = a.fromFolder;
                    IMAPFolder fromFolder = null;
                    if (openFolders.get(folderNameFrom) != null && openFolders.get(folderNameFrom).isOpen()) {
                        fromFolder = openFolders.get(folderNameFrom);
                    } else {
                        // The store is tested again before each folder open, so a lost connection
                        // stops the loop with an error; records already handled stay deleted.
                        if (store == null || !store.isConnected()) {
                            notifyOnError(e, "Store was not connected !");
                            return;
                        }
                        fromFolder = (IMAPFolder) store.getFolder(folderNameFrom);
                        fromFolder.open(Folder.READ_WRITE);
                        openFolders.put(folderNameFrom, fromFolder);
                    }
                    if (fromFolder.getMessageCount() > 0) {
                        Message[] messages = fromFolder.search(new MessageIDTerm(a.emailId));
                        if (messages != null && messages.length > 0) {
                            // MASK records carry the final state: isRead maps to SEEN and
                            // isFlagged to FLAGGED.
                            if(a.action == ActionEmailEnum.MASK.getAction()) {
                                Message msg = messages[0];
                                msg.setFlag(Flags.Flag.SEEN, a.isRead);
                                msg.setFlag(Flags.Flag.FLAGGED, a.isFlagged);
                            } else {
                                IMAPFolder destFolder = null;
                                if (openFolders.get(a.toFolder) != null && openFolders.get(a.toFolder).isOpen()) {
                                    destFolder = openFolders.get(a.toFolder);
                                } else {
                                    if (store == null || !store.isConnected()) {
                                        notifyOnError(e, "Store was not connected !");
                                        return;
                                    }
                                    destFolder = (IMAPFolder) store.getFolder(a.toFolder);
                                    destFolder.open(Folder.READ_WRITE);
                                    openFolders.put(a.toFolder, destFolder);
                                }
                                fromFolder.moveMessages(messages, destFolder);
                                fromFolder.expunge();
                            }
                        }
                    }
                    EmailRepository.getInstance().database.emailActionDao().deleteById(a.emailActionID);
                }

                e.onNext(true);
                e.onComplete();
            } catch (IllegalStateException e1) {
                notifyOnError(e, "IllegalStateException :" + e1.toString());
            } catch (FolderClosedException e1) {
                notifyOnError(e, "FolderClosedException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanCallbackObserver(this, callback));
    }

    /**
     * Uploads a new draft to email.folderName and inserts the local row: state 2 with the new
     * Message-ID when the append gives one, state 1 when anything fails. No old copy is removed,
     * and every attachment must already have a downloaded path; one without it fails the draft
     * into state 1. Inline images come from the attachment storage by id, as in sendEmail. An
     * append that leaves no Message-ID inserts no row.
     */
    public void appendDraft(Email email, ApiCallback<Boolean> callback, ApiCallback<Boolean> callbackFail) {
        Observable.<Boolean>create(e -> {
            try {
                IMAPFolder draftFolder = null;
                if (openFolders.get(email.folderName) != null && openFolders.get(email.folderName).isOpen()) {
                    draftFolder = openFolders.get(email.folderName);
                } else {
                    draftFolder = (IMAPFolder) store.getFolder(email.folderName);
                    draftFolder.open(Folder.READ_WRITE);
                    openFolders.put(email.folderName, draftFolder);
                }
                MimeMessage message = new MimeMessage(smtpSession);
                message.setFrom(email.accountEmail);

                if (email.toAddress != null && !email.toAddress.isEmpty()) {
                    List<InternetAddress> addressesTo = new ArrayList<>();
                    for (Contact c : email.toAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesTo.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.TO, addressesTo.toArray(new InternetAddress[addressesTo.size()]));
                }

                if (email.ccAddress != null && !email.ccAddress.isEmpty()) {
                    List<InternetAddress> addressesCc = new ArrayList<>();
                    for (Contact c : email.ccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesCc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.CC, addressesCc.toArray(new InternetAddress[addressesCc.size()]));
                }

                if (email.bccAddress != null && !email.bccAddress.isEmpty()) {
                    List<InternetAddress> addressesBcc = new ArrayList<InternetAddress>();
                    for (Contact c : email.bccAddress) {
                        InternetAddress internetAddress = new InternetAddress();
                        internetAddress.setAddress(c.email);
                        internetAddress.setPersonal(c.name);
                        addressesBcc.add(internetAddress);
                    }
                    message.setRecipients(Message.RecipientType.BCC, addressesBcc.toArray(new InternetAddress[addressesBcc.size()]));
                }

                message.setSubject(email.subject);

                //MIME MESSAGE WITH ATTACHMENTS
                MimeBodyPart messageBodyPart = new MimeBodyPart();
                messageBodyPart.setContent(email.body, "text/html; charset=utf-8");
                MimeMultipart multipart = new MimeMultipart();
                multipart.addBodyPart(messageBodyPart);

                if (email.attachFiles != null && !email.attachFiles.isEmpty()) {
                    for (EmailAttachmentFile a : email.attachFiles) {
                        MimeBodyPart attachmentPart = new MimeBodyPart();
                        if (TextUtils.isEmpty(a.getName())) {
                            attachmentPart.attachFile(a.getPathDownloaded());
                        } else {
                            attachmentPart.attachFile(a.getPathDownloaded());
                            attachmentPart.setFileName(a.getName());
                        }
                        attachmentPart.setContentID(System.currentTimeMillis() + "");
                        multipart.addBodyPart(attachmentPart);
                    }
                }

                if(email.inlineFiles != null && email.inlineFiles.size() > 0) {
                    for (EmailAttachmentFile a : email.inlineFiles) {
                        MimeBodyPart mailPart = new MimeBodyPart();
                        mailPart.setHeader("Content-ID", a.id);

                        String path = AppComponent.getInstance().getAttachmentStorage().getString(a.id);
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                mailPart.attachFile(path);
                                mailPart.setDisposition(MimeBodyPart.INLINE);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            multipart.addBodyPart(mailPart);
                        }
                    }
                }

                message.setContent(multipart);

                message.setSentDate(new Date());
                message.setFlag(Flags.Flag.DRAFT, true);
                message.setFlag(Flags.Flag.SEEN, true);
                MimeMessage[] msgs = new MimeMessage[]{message};
                draftFolder.appendMessages(msgs);
                if(!StringUtils.isEmpty(message.getMessageID())) {
                    email.emailServerId = message.getMessageID();
                    email.syncWithServerState = 2;
                    EmailRepository.getInstance().database.emailDao().insertEmail(email);
                }
                e.onNext(true);
                e.onComplete();
            } catch (SendFailedException e1) {
                email.syncWithServerState = 1;
                EmailRepository.getInstance().database.emailDao().insertEmail(email);
                notifyOnError(e, "Save draft error :" + e1.toString());
            } catch (MessagingException e1) {
                email.syncWithServerState = 1;
                EmailRepository.getInstance().database.emailDao().insertEmail(email);
                notifyOnError(e, "Save draft error :" + e1.toString());
            } catch (Exception e1) {
                email.syncWithServerState = 1;
                EmailRepository.getInstance().database.emailDao().insertEmail(email);
                notifyOnError(e, "Save draft error :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoringObserverTwo(this));
    }

    /**
     * Tears down in-flight work on the IO scheduler, then calls consumer on the main thread with
     * true. The store is closed first when needCloseStore is set, so the folder closes that follow
     * may throw and are only logged; then disposables and the body thread are stopped, every
     * folder in openFolders plus sentFolder, currentFolder and cachedFolder is closed without
     * expunging, and the caches are cleared. The finally block emits true whatever failed, so
     * sign-in always proceeds.
     */
    public void cancelAll(Consumer<Boolean> consumer, boolean needCloseStore) {
        DebugLog.debug("JavaMailApi cancelAllProcessed start");
        DebugLog.logDebug("Inkwell", "cancelAllProcessed ");

        Single.create((SingleEmitter<Boolean> t) -> {
            try{
                if(needCloseStore) {
                    if(store != null && store.isConnected()) {
                        try {
                            store.close();
                        } catch (javax.mail.MessagingException e) {
                            e.printStackTrace();
                        }
                    }
                }

                disposables.clear();
                stopFetchBody();

                try{
                    // keySet walks the raw entries; get returns null for folders from an older
                    // store, so those are skipped here but still removed by clear().
                    for(String folder : openFolders.keySet()) {
                        IMAPFolder imapFolder = openFolders.get(folder);
                        if(imapFolder != null) {
                            try {
                                if (imapFolder.isOpen()) {
                                    DebugLog.logDebug("Inkwell", "cancelAllProcessed imapFolder.close : " + imapFolder.getFullName());
                                    // close(false) leaves messages flagged deleted in place
                                    // instead of expunging them.
                                    imapFolder.close(false);
                                }
                            } catch (Exception ex) {
                                DebugLog.logDebug("Inkwell", "cancelAllProcessed imapFolder.close Exception imapFolder name : " + imapFolder.getFullName());
                                DebugLog.logDebug("Inkwell", "cancelAllProcessed imapFolder.close Exception : " + ex.getMessage());

                                DebugLog.error("JavaMailApi cancelAllProcessed error", ex.getMessage());
                                ex.printStackTrace();
                            }
                        }
                    }

                    openFolders.clear();
                }catch (Exception ex) {}

                // The cached messages belong to folders being closed, so FetchBodyThread must not
                // reuse them.
                messageCache.clear();
                try {
                    if (sentFolder != null && sentFolder.isOpen()) {
                        sentFolder.close(false);
                    }
                }catch (Exception ex) {
                    DebugLog.logDebug("Inkwell", "cancelAllProcessed sentFolder.close Exception : " + ex.getMessage());
                }
                // Reset so the next send looks the Sent folder up again on the current store.
                sentFolder = null;

                try {
                    if (currentFolder != null) {
                        currentFolder.close(false);
                    }
                }catch (Exception ex) {
                    DebugLog.logDebug("Inkwell", "cancelAllProcessed currentThreadFolder.close Exception foldername : " + currentFolder.getFullName());
                    DebugLog.logDebug("Inkwell", "cancelAllProcessed currentThreadFolder.close Exception : " + ex.getMessage());
                }
                currentFolder = null;
                try {
                    if (cachedFolder != null && cachedFolder.isOpen()) {
                        cachedFolder.close(false);
                    }
                }catch (Exception ex) {
                    DebugLog.logDebug("Inkwell", "cancelAllProcessed folderCache.close Exception foldername : " + cachedFolder.getFullName());
                    DebugLog.logDebug("Inkwell", "cancelAllProcessed folderCache.close Exception : " + ex.getMessage());
                }
                cachedFolder = null;
            }catch (Exception ex) {
                DebugLog.logDebug("Inkwell", "cancelAllProcessed Exception : " + ex.getMessage());
                ex.printStackTrace();
            } finally {
                DebugLog.logDebug("Inkwell", "cancelAllProcessed finally");
                DebugLog.debug("JavaMailApi cancelAllProcessed end");
                t.onSuccess(true);
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * Deletes one message by Message-ID from a folder. A pending delete is recorded first, so an
     * offline store or a failure leaves it for processDeletions; after the server step, found or
     * not, that record is removed by its id. IgnoringObserverThree gets the outcome.
     */
    public void deleteEmail(String folderName, String emailId, ApiCallback<Email> callback) {
        Observable.<Boolean>create(e -> {
            try {
                long actionId = recordDelete(folderName, emailId);
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }

                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount > 0) {
                    Message[] messages = currentFolder.search(new MessageIDTerm(emailId));
                    if (messages != null && messages.length > 0) {
                        Message msg = messages[0];
                        msg.setFlag(Flags.Flag.DELETED, true);
                        // expunge(Message[]) removes just this message, unlike the whole-folder
                        // expunge after moves.
                        currentFolder.expunge(new Message[]{msg});
                    }
                }
                EmailRepository.getInstance().database.emailDeleteDao().deleteById(actionId);
                e.onNext(true);
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IgnoringObserverThree(this));
    }

    /**
     * Inserts one pending action and returns its row id, which the caller deletes once the server
     * step finishes. MOVE rows store both folders; any other action stores the source folder with
     * the read and flagged values and leaves toFolder unset.
     */
    private long recordAction(ActionEmailEnum actionEmailEnum, String emailId, String emailAccount, boolean isRead, boolean isFlag, String fromFolder, String toFolder) {
        EmailAction action = new EmailAction();
        action.action = actionEmailEnum.getAction();
        action.emailId = emailId;
        action.accountEmail = emailAccount;
        action.createTime = System.currentTimeMillis();
        if(actionEmailEnum.equals(ActionEmailEnum.MOVE)) {
            action.fromFolder = fromFolder;
            action.toFolder = toFolder;
        } else {
            action.fromFolder = fromFolder;
            action.isRead = isRead;
            action.isFlagged = isFlag;
        }
        return EmailRepository.getInstance().database.emailActionDao().insert(action);
    }

    /**
     * Inserts a pending delete for the current account and returns its row id.
     */
    private long recordDelete(String folderName, String emailId) {
        EmailDelete emailDelete = new EmailDelete();
        emailDelete.emailId = emailId;
        emailDelete.accountEmail = AccountManager.getCurrentAccount().getAccountEmail();
        emailDelete.deleteTime = System.currentTimeMillis();
        emailDelete.apiFolder = folderName;
        return EmailRepository.getInstance().database.emailDeleteDao().insert(emailDelete);
    }

    /**
     * Runs the connection test on the IO scheduler and delivers true or false to
     * callback.onSuccess on the main thread; onError is reached only if the test itself throws.
     */
    public void checkConnected(ApiCallback<Boolean> callback) {
        Single.create((SingleEmitter<Boolean> emitter) -> {
            emitter.onSuccess(isStoreConnected());
        }).subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    callback.onSuccess(response);
                }, (Throwable io) -> {
                    callback.onError(io.getMessage());
                });
    }

    /**
     * Deletes several mails from the trash folder (type 5) with one OR search and expunge. Pending
     * deletes are recorded first, each with its email's own folder, and all of them are removed
     * once the server step finishes. The search runs only in the trash folder, whatever folderName
     * the emails carry.
     */
    public void deleteEmails(List<Email> emails, ApiCallback<List<Email>> callback) {
        disposables.clear();
        Observable.<Boolean>create(e -> {
            try {
                List<Long> actionIds = recordDeletes(emails);
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }
                // 5: trash folder
                String folderName = AccountManager.getCurrentAccount().getFolderNeed(5).apiName;
                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount > 0) {
                    List<SearchTerm> listSearch = new ArrayList<>();
                    for(Email email : emails) {
                        listSearch.add(new MessageIDTerm(email.emailId));
                    }
                    Message[] messages = currentFolder.search(new OrTerm(listSearch.toArray(new SearchTerm[listSearch.size()])));
                    if (messages != null && messages.length > 0) {
                        for(Message m : messages) {
                            m.setFlag(Flags.Flag.DELETED, true);
                        }
                        currentFolder.expunge(messages);
                    }
                }
                EmailRepository.getInstance().database.emailDeleteDao().deleteByIds(actionIds);
                e.onNext(true);
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteMailObserver(this, callback, emails));
    }

    /**
     * Batch form of moveEmail: MOVE actions are recorded for all emails, the matching messages of
     * fromFolder are found by one OR search of Message-IDs without the sender test moveEmail adds,
     * moved to toFolder, the source expunged, and all records deleted.
     */
    public void moveEmails(List<Email> emails, String toFolder, String fromFolder, ApiCallback<List<Email>> callback) {
        disposables.clear();
        DebugLog.logDebug("Inkwell", "moveFolder : fromFoder " + fromFolder + " tofoder : " + toFolder);
        Observable.<Boolean>create(e -> {
            try {
                List<Long> actionIds = recordActions(ActionEmailEnum.MOVE, emails, AccountManager.getCurrentAccount().getAccountEmail(), false, false, fromFolder, toFolder);
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }
                IMAPFolder currentFolder = null;
                if (openFolders.get(fromFolder) != null && openFolders.get(fromFolder).isOpen()) {
                    currentFolder = openFolders.get(fromFolder);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(fromFolder);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(fromFolder, currentFolder);
                }

                IMAPFolder destFolder = null;
                if (openFolders.get(toFolder) != null && openFolders.get(toFolder).isOpen()) {
                    destFolder = openFolders.get(toFolder);
                } else {
                    destFolder = (IMAPFolder) store.getFolder(toFolder);
                    destFolder.open(Folder.READ_WRITE);
                    openFolders.put(toFolder, destFolder);
                }

                int messageCount = currentFolder.getMessageCount();
                if(messageCount > 0) {
                    List<SearchTerm> listSearch = new ArrayList<>();
                    for(Email email : emails) {
                        listSearch.add(new MessageIDTerm(email.emailId));
                    }
                    Message[] messages = currentFolder.search(new OrTerm(listSearch.toArray(new SearchTerm[listSearch.size()])));
                    if (messages != null && messages.length > 0) {
                        currentFolder.moveMessages(messages, destFolder);
                        currentFolder.expunge();
                    }
                }
                EmailRepository.getInstance().database.emailActionDao().deleteByIds(actionIds);
                e.onNext(true);
                e.onComplete();

            } catch (MessagingException e1) {
                notifyOnError(e, "moveFolder MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "moveFolder Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MoveEmailsObserver(this, callback, emails));
    }

    /**
     * Inserts one action per email in a single insertAll and returns the new row ids in list
     * order. MOVE rows take the fromFolder and toFolder arguments; other rows take the first
     * email's folder and each email's own read and star state, ignoring isRead, isFlag and
     * fromFolder. The list must not be empty because of emails.get(0).
     */
    private List<Long> recordActions(ActionEmailEnum actionEmailEnum, List<Email> emails, String emailAccount, boolean isRead, boolean isFlag, String fromFolder, String toFolder) {
        String folderName = emails.get(0).folderName;
        List<EmailAction> actions = new ArrayList<>();
        for(Email email : emails) {
            EmailAction action = new EmailAction();
            action.action = actionEmailEnum.getAction();
            action.emailId = email.emailId;
            action.accountEmail = emailAccount;
            action.createTime = System.currentTimeMillis();
            if(actionEmailEnum.equals(ActionEmailEnum.MOVE)) {
                action.fromFolder = fromFolder;
                action.toFolder = toFolder;
            } else {
                action.fromFolder = folderName;
                action.isRead = !email.isUnRead;
                action.isFlagged = email.isFlagged;
            }
            actions.add(action);
        }
        return  EmailRepository.getInstance().database.emailActionDao().insertAll(actions);
    }

    /**
     * Unlike recordDelete, the account comes from each email's accountEmail and the folder from
     * its folderName.
     */
    private List<Long> recordDeletes(List<Email> emails) {
        List<EmailDelete> actions = new ArrayList<>();
        for(Email email : emails) {
            EmailDelete emailDelete = new EmailDelete();
            emailDelete.emailId = email.emailId;
            emailDelete.accountEmail = email.accountEmail;
            emailDelete.deleteTime = System.currentTimeMillis();
            emailDelete.apiFolder = email.folderName;
            actions.add(emailDelete);
        }
        return  EmailRepository.getInstance().database.emailDeleteDao().insertAll(actions);
    }

    /**
     * Reports an error string as a Throwable through tryOnError, which does nothing once the
     * emitter is disposed or already terminated, so a second call or a call after completion does
     * not throw. The message is logged either way.
     */
    private void notifyOnError(ObservableEmitter e, String error) {
        try {
            DebugLog.logDebug("Inkwell", "notifyOnError : " + error);
            if(e != null && !e.isDisposed()) {
                e.tryOnError(new Throwable(error));
            }
        } catch (Exception ex) {
            DebugLog.logDebug("Inkwell", "notifyOnError Exception : " + ex.toString());
            ex.printStackTrace();
        }
        DebugLog.logVerbose(DebugLog.TAG, error);
    }

    /**
     * Kept in the static attachListTask so cancelAttachListTask can stop it.
     */
    public void downloadAttachments(String emailId, String folderName, List<EmailAttachmentFile> attachFiles, ProgressCallback<List<EmailAttachmentFile>> progressCallback) {
        attachListTask = new DownloadAttachmentsTask(this, attachFiles, folderName, emailId, progressCallback);
        attachListTask.execute();
    }

    /**
     * Stops any body thread and starts a new one for the given ids, with no callback and without
     * the same-folder reuse of fetchBodies. Offline or with no ids it returns quietly, and the old
     * thread keeps running.
     */
    protected void fetchBodyAsync(List<String> emailIds, String folderName) {
        if (!NetworkUtils.isConnectInternet()) {
            DebugLog.debug("JavaMailApi getBodyForMails", "no internet");
            return;
        }
        if (emailIds == null || emailIds.size() == 0) {
            return;
        }

        if(fetchBodyThread != null) {
            // end old thread before creating a new one
            fetchBodyThread.setStopped(true);
            fetchBodyThread = null;
        }

        fetchBodyThread = new FetchBodyThread(emailIds, folderName);
        fetchBodyThread.start();
    }

    /**
     * Fetches and stores bodies and snippets for a list of Message-IDs in one folder, one message
     * at a time, skipping ids already in fetchedBodyIds. It shares the store, messageCache,
     * currentFolder and cachedFolder fields with the client. The optional callback is called on
     * this thread, not the main thread.
     */
    private class FetchBodyThread extends Thread {
        /**
         * Set false by setStopped(true) or when run ends; the loop and the save step both test it,
         * so a stopped thread saves nothing further.
         */
        public volatile boolean running;
        private List<String> ids;
        private String folderName;
        private FetchProfile fetchProfile;
        private ApiCallback callback;

        /**
         * Constructor without a callback, used by fetchBodyAsync; the ids are copied, so later
         * changes to the caller's list do not affect the loop.
         */
        public FetchBodyThread(List<String> emaiIds, String folderName) {
            DebugLog.error("FetchBodyThread FetchBodyThread create new thread");
            ids = new ArrayList<>();
            ids.addAll(emaiIds);
            this.folderName = folderName;
            this.running = true;

            fetchProfile = new FetchProfile();
            fetchProfile.add(FetchProfile.Item.ENVELOPE);
            fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
            fetchProfile.add(FetchProfile.Item.FLAGS);
            fetchProfile.add("X-mailer");
            DebugLog.verbose("FetchBodyThread FetchBodyThread create new thread finish");
        }

        /**
         * Appends to the list the run loop re-reads on each pass.
         */
        public void addIds(List<String> listEmailIds) {
            DebugLog.verbose("FetchBodyThread updateListEmailIds, ", listEmailIds.size());
            ids.addAll(listEmailIds);
        }

        @Override
        public void run(){
            DebugLog.verbose("FetchBodyThread start running");
            try {
                if (store == null || !store.isConnected()) {
                    DebugLog.verbose("FetchBodyThread start running store not connected");
                    if(callback != null) {
                        callback.onError("store.!isConnected()");
                    }
                    return;
                }
                // ids.size() is re-read on each pass, so ids appended by addIds during the run are
                // included.
                for (int i = 0; running && i < ids.size(); i++) {
                    DebugLog.verbose("FetchBodyThread run", ids.size());
                    String id = ids.get(i);

                    if (isBodyFetched(id)) {
                        DebugLog.debug("FetchBodyThread", "run isBodyAlreadyGet: ", id);
                        continue; // get complete -> not get again
                    }
                    Message msg = null;
                    // A message cached by a list load is fetched in its own folder with no search;
                    // otherwise the shared currentFolder is searched by Message-ID.
                    IMAPMessage messageIMAP = messageCache.get(id);
                    Message[] messages = null;
                    if (messageIMAP != null) {
                        msg = messageIMAP;
                        messages = new Message[] {msg};
                        DebugLog.verbose("FetchBodyThread run", "get folder time 1");
                        cachedFolder = (IMAPFolder) msg.getFolder();
                        DebugLog.verbose("FetchBodyThread run", "get folder time 2");
                    } else {
                        DebugLog.verbose("FetchBodyThread run", "search message");
                        // The shared currentFolder is reopened when it is missing, closed, or
                        // on a different folder.
                        if(currentFolder == null || !currentFolder.isOpen() || !folderName.equals(currentFolder.getFullName())) {
                            currentFolder = (IMAPFolder) store.getFolder(folderName);
                            currentFolder.open(Folder.READ_WRITE);
                        }
                        MessageIDTerm messageIDTerm = new MessageIDTerm(id);
                        messages = currentFolder.search(messageIDTerm);
                        cachedFolder = currentFolder;
                    }

                    DebugLog.verbose("FetchBodyThread run", " before fetching");
                    if (messages != null && messages.length > 0) {
                        try {
                            // If fetching on the cached message's folder fails, for example
                            // because a later operation closed it, the folder is reopened by name
                            // and the message searched and fetched again; a second failure ends
                            // the run through the outer catch.
                            cachedFolder.fetch(messages, fetchProfile);
                        } catch (Exception e){
                            DebugLog.error("TAG", "FetchBodyThread run: ", e.getMessage());
                            currentFolder = (IMAPFolder) store.getFolder(folderName);
                            currentFolder.open(Folder.READ_WRITE);
                            MessageIDTerm messageIDTerm = new MessageIDTerm(id);
                            messages = currentFolder.search(messageIDTerm);
                            currentFolder.fetch(messages, fetchProfile);
                        }
                        for (Message m : messages) {
                            IMAPMessage imapMessage = (IMAPMessage) m;
                            DebugLog.verbose("FetchBodyThread run", "before converting body");
                            // An empty body becomes one space so Jsoup and the snippet always get
                            // text.
                            String body = MessageParser.getTextBody(imapMessage);
                            DebugLog.verbose("FetchBodyThread run", "before parsing body");
                            if(TextUtils.isEmpty(body)) {
                                body = " ";
                            }
                            String snippet = Jsoup.parse(body).text();
                            // Snippets longer than 101 characters are cut to their first 100: 101
                            // characters stay whole, 102 become 100.
                            if(snippet.length() > 101) {
                                snippet = snippet.substring(0, 100);
                            }
                            if(TextUtils.isEmpty(snippet)) {
                                snippet = " ";
                            }

                            // Tested again so a thread stopped during the fetch saves nothing for
                            // this message.
                            if(running) {
                                // very large bodies are truncated or dropped before saving
                                String bodyCut = " ";
                                try {
                                    int lengthBody = body.length();
                                    // Worked limits on body.length(): 150,000 characters are kept
                                    // whole; 500,000 characters are kept only if getBytes() in the
                                    // default charset gives at most 1,048,576 bytes, otherwise the
                                    // saved body is a single space; 2,000,000 characters are cut
                                    // to the first 180,000. If substring or getBytes throws, the
                                    // body stays a space.
                                    if (lengthBody > 180000) {
                                        if (lengthBody > 1000000) {
                                            bodyCut = body.substring(0, 180000);
                                        } else if(body.getBytes().length <= 1048576) {
                                            bodyCut = body;
                                        }
                                    } else {
                                        bodyCut = body;
                                    }
                                } catch (Exception e1) {}
                                EmailRepository.getInstance().updateEmailFolder(id, folderName, bodyCut, snippet);
                                // Marked fetched only after the save, so an update that throws
                                // leaves the id to be fetched again later.
                                addFetchedId(id);
                                DebugLog.verbose("FetchBodyThread updateBodyEmail", id, snippet);
                            }
                        }
                    }
                }
                // onSuccess is called even when the loop ended because the thread was stopped.
                if(callback != null) {
                    callback.onSuccess("Ok");
                }
                running = false;
            } catch (Exception e) {
                running=false;
                if(callback != null) {
                    callback.onError(e.getMessage());
                }
                e.printStackTrace();
            }
        }

        @Override
        public synchronized void start() {
            super.start();
        }

        public void setStopped(boolean b) {
            running = !b;
        }

        /**
         * Constructor used by fetchBodies; the callback gets "Ok" after the loop or the
         * exception's message.
         */
        public FetchBodyThread(List<String> emaiIds, String folderName, ApiCallback<String> callback) {
            DebugLog.error("FetchBodyThread FetchBodyThread create new thread");
            this.callback = callback;
            ids = new ArrayList<>();
            ids.addAll(emaiIds);
            this.folderName = folderName;
            this.running = true;

            fetchProfile = new FetchProfile();
            fetchProfile.add(FetchProfile.Item.ENVELOPE);
            fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
            fetchProfile.add(FetchProfile.Item.FLAGS);
            fetchProfile.add("X-mailer");
            DebugLog.verbose("FetchBodyThread FetchBodyThread create new thread finish");
        }
    }

    /**
     * Loads one page of a folder's newest messages by sequence number. With isSearch false it
     * first cancels other work and body fetching; with true they keep running. The page is fetched
     * in one round trip, cached by Message-ID for body fetching, parsed and sorted with
     * EmailDateComparator; a start at or beyond the message count gives an empty list.
     */
    public void getEmailsFromServer(String folderName, int start, int numberItem, Account account, boolean isSearch, ApiCallback<List<Email>> callback) {
        DebugLog.debug("JavaMailApi getEmailsFromServer", folderName);
        if(!isSearch) {
            disposables.clear();
            stopFetchBody();
        }
        DebugLog.logDebug("Inkwell", "-----START getEmailsFromServer -----");
        DebugLog.logDebug("Inkwell", "getEmailsFromServer account : " + account.getAccountEmail());
        DebugLog.logDebug("Inkwell", "getEmailsFromServer foldername : " + folderName);
        Observable.<List<Email>>create(e -> {
            try {
                // The internet test runs inside the stream here, so offline is reported through
                // EmailListObserver as an error rather than on the caller's thread.
                if (!NetworkUtils.isConnectInternet() || store == null || !store.isConnected()) {
                    DebugLog.logDebug("Inkwell", "(!NetworkUtil.isConnectInternet()) || store == null || !store.isConnected()");
                    notifyOnError(e, "getEmailsFromServer Store was not connected !");
                    return;
                }
                // read once: a sign-in on another thread may clear openFolders meanwhile
                IMAPFolder currentFolder = openFolders.get(folderName);
                if (currentFolder == null || !currentFolder.isOpen()) {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount <= 0) {
                    e.onNext(new ArrayList<>());
                } else {
                    FetchProfile fetchProfile = new FetchProfile();
                    fetchProfile.add(FetchProfile.Item.ENVELOPE);
                    fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
                    fetchProfile.add(FetchProfile.Item.FLAGS);
                    fetchProfile.add("X-mailer");
                    List<Email> listEmail = new ArrayList<>();
                    if(start < messageCount) {
                        // Sequence numbers run from 1 to messageCount in mailbox order, the
                        // highest being the most recently added. The range ends start messages
                        // below the top and begins numberItem below it, clamped at 1. Example: 100
                        // messages, start 20, numberItem 40 gives messages 60 to 80; start 0,
                        // numberItem 20 gives 80 to 100.
                        Message[] messages = currentFolder.getMessages(Math.max(messageCount - numberItem, 1), messageCount - start);
                        DebugLog.logDebug("Inkwell", "before fetch");

                        currentFolder.fetch(messages, fetchProfile);
                        DebugLog.logDebug("Inkwell", "get list fetch");

                        for(Message msg : messages) {
                            messageCache.put(((IMAPMessage) msg).getMessageID(), (IMAPMessage) msg);
                        }
                        DebugLog.logDebug("Inkwell", "done get list fetch");

                        EmailDateComparator comparator = new EmailDateComparator(this);
                        List<Message> listMessage = Arrays.asList(messages);
                        listEmail = MessageParser.parseMessages(listMessage, folderName, account, 1);
                        Collections.sort(listEmail, comparator);
                        DebugLog.logDebug("Inkwell", "JavaMailConverter.convertFromMessage " + listMessage.size());
                    }
                    e.onNext(listEmail);
                }
                DebugLog.logDebug("Inkwell", "-----END getEmailsFromServer emitter.onComplete()-----");
                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "getEmailsFromServer MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "getEmailsFromServer Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmailListObserver(this, folderName, account, callback));
    }

    /**
     * Uses the same page range as getEmailsFromServer, but tests the internet on the caller's
     * thread, always cancels other work, does not cache messages for body fetching, has no start <
     * messageCount guard, and sorts with EmailDateComparatorAlt.
     */
    public void fetchPage(String folderName, int start, int numberItem, Account account, ApiCallback<List<Email>> callback) {
        if(!NetworkUtils.isConnectInternet()) {
            callback.onError(BaseApplication.getInstance().getString(R.string.msg_please_check_internet_connect));
            return;
        }

        disposables.clear();
        stopFetchBody();
        Observable.<List<Email>>create(e -> {
            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }
                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount <= 0) {
                    e.onNext(new ArrayList<>());
                } else {
                    FetchProfile fetchProfile = new FetchProfile();
                    fetchProfile.add(FetchProfile.Item.ENVELOPE);
                    fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
                    fetchProfile.add(FetchProfile.Item.FLAGS);
                    fetchProfile.add("X-mailer");
                    Message[] messages = currentFolder.getMessages(Math.max(messageCount - numberItem, 1), messageCount - start);

                    currentFolder.fetch(messages, fetchProfile);

                    EmailDateComparatorAlt comparator = new EmailDateComparatorAlt(this);
                    List<Email> parsedMessages = MessageParser.parseMessages(Arrays.asList(messages), folderName, account, 3);
                    Collections.sort(parsedMessages, comparator);
                    e.onNext(parsedMessages);
                }

                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchEmailsObserver(this, callback));
    }

    /**
     * Searches one folder on the server. Every chosen criterion is joined with OR, so a message
     * matches if any one applies: sender text, TO or CC text, subject text, unread, or starred.
     * Example: searchSubject and isUnread both true return all unread mail plus any mail whose
     * subject contains text. Results are fetched, cached for body fetching, parsed and sorted with
     * SearchEmailsComparator.
     */
    public void searchEmails(String folderName, String text, boolean searchSender, boolean searchReceiver, boolean searchSubject, boolean isUnread, boolean isStar, boolean hasAttachments, Account account, ApiCallback<List<Email>> callback) {
        disposables.clear();
        stopFetchBody();
        Observable.<List<Email>>create(e -> {
            try {
                if (store == null || !store.isConnected()) {
                    notifyOnError(e, "Store was not connected !");
                    return;
                }
                IMAPFolder currentFolder = null;
                if (openFolders.get(folderName) != null && openFolders.get(folderName).isOpen()) {
                    currentFolder = openFolders.get(folderName);
                } else {
                    currentFolder = (IMAPFolder) store.getFolder(folderName);
                    currentFolder.open(Folder.READ_WRITE);
                    openFolders.put(folderName, currentFolder);
                }
                int messageCount = currentFolder.getMessageCount();
                if(messageCount <= 0) {
                    e.onNext(new ArrayList<>());
                } else {
                    FetchProfile fetchProfile = new FetchProfile();
                    fetchProfile.add(FetchProfile.Item.ENVELOPE);
                    fetchProfile.add(FetchProfile.Item.CONTENT_INFO);
                    fetchProfile.add(FetchProfile.Item.FLAGS);
                    fetchProfile.add("X-mailer");
                    List<SearchTerm> listSearch = new ArrayList<>();
                    if(searchSender)
                        listSearch.add(new FromStringTerm(text));
                    if(searchReceiver) {
                        // A RecipientStringTerm matches text within one address header, so a
                        // receiver search adds one term for TO and one for CC; BCC is not
                        // searched.
                        listSearch.add(new RecipientStringTerm(Message.RecipientType.TO, text));
                        listSearch.add(new RecipientStringTerm(Message.RecipientType.CC, text));
                    }
                    if(searchSubject)
                        listSearch.add(new SubjectTerm(text));
                    if(isUnread)
                        listSearch.add(new FlagTerm(new Flags(Flags.Flag.SEEN), false));
                    if(isStar)
                        listSearch.add(new FlagTerm(new Flags(Flags.Flag.FLAGGED), true));
                    SearchTerm[] searchTerms = listSearch.toArray(new SearchTerm[listSearch.size()]);
                    Message[] messages = currentFolder.search(new OrTerm(searchTerms));

                    currentFolder.fetch(messages, fetchProfile);
                    for(Message msg : messages) {
                        messageCache.put(((IMAPMessage) msg).getMessageID(), (IMAPMessage) msg);
                    }
                    SearchEmailsComparator comparator = new SearchEmailsComparator(this);
                    List<Email> parsedMessages = MessageParser.parseMessages(Arrays.asList(messages), folderName, account, 2);
                    Collections.sort(parsedMessages, comparator);
                    e.onNext(parsedMessages);
                }

                e.onComplete();
            } catch (MessagingException e1) {
                notifyOnError(e, "MessagingException :" + e1.toString());
            } catch (Exception e1) {
                notifyOnError(e, "Exception :" + e1.toString());
            }
        })
                .subscribeOn(IO)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchEmailsObserver(this, callback));
    }
}
