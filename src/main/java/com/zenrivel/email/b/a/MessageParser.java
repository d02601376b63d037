/*
 * Turns JavaMail IMAP messages into the app's Email entities. parseMessage copies the Message-ID,
 * SEEN and FLAGGED flags, date, subject, sender and CC, TO and BCC recipients, and lists
 * attachment and inline parts from the top two levels of a multipart message, leaving body and
 * snippet empty. getTextBody is independent: it walks a Part's MIME tree and returns the first
 * usable text, favouring non-plain alternatives over text/plain. parseMessages runs parseMessage
 * over a list in order, so a message that fails partway yields a partial Email or null rather than
 * being dropped.
 */
package com.zenrivel.email.b.a;

import android.text.TextUtils;
import android.util.Log;

import com.sun.mail.imap.IMAPMessage;
import com.sun.mail.util.QPDecoderStream;
import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.Account;
import com.zenrivel.email.data.entity.Contact;
import com.zenrivel.email.data.entity.Email;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessageRemovedException;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.NewsAddress;

public class MessageParser {

    /**
     * Returns null for a null msg; otherwise fills the Email step by step in one try block, so an
     * exception keeps the fields set so far and returns the partial Email.
     */
    public static Email parseMessage(IMAPMessage msg, String folderName, String accountEmail, int type) {
        if (msg == null) {
            return null;
        }

        // read the message without marking it as seen
        msg.setPeek(true);

        Email email = null;

        try {
            // If getMessageID or the Email constructor throws, email is still null and null is
            // returned.
            email = new Email(msg.getMessageID());

            // Messages with no Message-ID all get the id "-1", so such messages share one id.
            if (TextUtils.isEmpty(email.emailId)) {
                email.emailId = "-1";
            }

            email.emailServerId = email.emailId;
            // isUnRead is true exactly when the SEEN flag is absent.
            email.isUnRead = !msg.getFlags().contains(Flags.Flag.SEEN);
            email.isFlagged = msg.getFlags().contains(Flags.Flag.FLAGGED);
            email.folderName = folderName;
            email.accountEmail = accountEmail;
            email.type = type;
            // The Date header is preferred, with the server's received date as fallback; if both
            // are null, getTime throws a NullPointerException, caught below, and date,
            // attachments, subject and addresses stay unset.
            Date date = msg.getSentDate();

            if (date == null) {
                date = msg.getReceivedDate();
            }

            email.dateLong = date.getTime();
            email.date = AppUtils.formatTimestamp(BaseApplication.getInstance(), email.dateLong);
            email.syncWithServerState = 2;

            String contentType = msg.getContentType();
            ArrayList<EmailAttachmentFile> emailAttachFiles = new ArrayList<>();
            ArrayList<EmailAttachmentFile> emailInlineFiles = new ArrayList<>();

            // Only a content type containing "multipart" is scanned; a single-part message gets no
            // attachment lists and isContainAttachment ends false.
            if (contentType.contains("multipart")) {
                Multipart multiPart = (Multipart) msg.getContent();

                for (int i = 0, count = multiPart.getCount(); i < count; ++i) {

                    // A body part that is not a MimeBodyPart fails this cast, and the catch below
                    // ends parsing of the whole message.
                    MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(i);
                    Log.d("OMGOK", "part.getDisposition(): " + part.getDisposition());

                    // equalsIgnoreCase matches "attachment" in any letter case, and a part with no
                    // disposition (null) matches neither this check nor the INLINE one.
                    if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
                        Log.d("OMGOK", "Part.ATTACHMENT part.getFileName(): " + part.getFileName());
                        Log.d("OMGOK", "Part.ATTACHMENT getContentID: " + part.getContentID());
                        Log.d("OMGOK", "Part.ATTACHMENT getContentType: " + part.getContentType());
                        Log.d("OMGOK", "Part.ATTACHMENT getMessageID: " + msg.getMessageID());
                        EmailAttachmentFile attachment = new EmailAttachmentFile();

                        attachment.name = AppUtils.decodeMimeWords(part.getFileName());
                        // estimate the decoded size from the encoded part size
                        attachment.size = (long) (0.725F * (float) part.getSize());
                        // Without a Content-ID the id becomes the Message-ID, "_" and the raw,
                        // undecoded file name, e.g. "<id1>_report.pdf".
                        attachment.id = part.getContentID() == null ? msg.getMessageID() + "_" + part.getFileName(): part.getContentID();

                        emailAttachFiles.add(attachment);
                    }

                    if (Part.INLINE.equalsIgnoreCase(part.getDisposition())) {
                        EmailAttachmentFile attachment = new EmailAttachmentFile();

                        attachment.name = AppUtils.decodeMimeWords(part.getFileName());
                        // Same 0.725 factor as above: a 10,000-byte part is stored as 7,250; an
                        // unknown size, reported by getSize as -1, truncates to 0.
                        attachment.size = (long) (0.725F * (float) part.getSize());
                        // Inline parts use the Content-ID with no fallback, so their id is null
                        // when the header is missing.
                        attachment.id = part.getContentID();

                        emailInlineFiles.add(attachment);
                    }

                    // A multipart child is opened one level deep; a multipart inside it is not
                    // scanned, so attachments nested further are not listed.
                    if (part.getContentType().contains("multipart")) {
                        Multipart nestedMultiPart = (Multipart) part.getContent();

                        for (int u = 0, nestedCount = nestedMultiPart.getCount(); u < nestedCount; ++u) {
                            MimeBodyPart nestedPart = (MimeBodyPart) nestedMultiPart.getBodyPart(u);
                            Log.d("OMGOK", "subPart.getDisposition(): " + nestedPart.getDisposition());

                            if (Part.ATTACHMENT.equalsIgnoreCase(nestedPart.getDisposition())) {
                                Log.d("OMGOK", "Part.ATTACHMENT part.getFileName(): " + nestedPart.getFileName());
                                Log.d("OMGOK", "Part.ATTACHMENT getContentID: " + nestedPart.getContentID());
                                Log.d("OMGOK", "Part.ATTACHMENT getContentType: " + nestedPart.getContentType());
                                EmailAttachmentFile nestedAttachment = new EmailAttachmentFile();

                                nestedAttachment.name = AppUtils.decodeMimeWords(nestedPart.getFileName());
                                nestedAttachment.size = (long) (0.725F * (float) nestedPart.getSize());
                                nestedAttachment.id = nestedPart.getContentID() == null ? msg.getMessageID() + "_" + nestedPart.getFileName() : nestedPart.getContentID();

                                emailAttachFiles.add(nestedAttachment);
                            }

                            if (Part.INLINE.equalsIgnoreCase(nestedPart.getDisposition())) {
                                Log.d("OMGOK", "Part.INLINE part.getFileName(): " + nestedPart.getFileName());
                                Log.d("OMGOK", "Part.INLINE getContentID: " + nestedPart.getContentID());
                                Log.d("OMGOK", "Part.INLINE getContentType: " + nestedPart.getContentType());
                                EmailAttachmentFile nestedAttachment = new EmailAttachmentFile();

                                nestedAttachment.name = AppUtils.decodeMimeWords(nestedPart.getFileName());
                                nestedAttachment.size = (long) (0.725F * (float) nestedPart.getSize());
                                nestedAttachment.id = nestedPart.getContentID();

                                emailInlineFiles.add(nestedAttachment);
                            }
                        }
                    }
                }
            }

            // Each list is assigned only when non-empty, so an email without such parts keeps the
            // entity's default.
            if (emailInlineFiles.size() > 0) {
                email.inlineFiles = emailInlineFiles;
            }

            // Only ATTACHMENT parts count for isContainAttachment; an email with only inline parts
            // reports false.
            if (emailAttachFiles.size() > 0) {
                email.attachFiles = emailAttachFiles;
                email.isContainAttachment = true;
            } else {
                email.isContainAttachment = false;
            }

            email.snippet = "";
            email.subject = msg.getSubject();
            email.body = "";
            Address[] fromAddrs = msg.getFrom();
            // Takes the first From address only; a null or empty From throws, caught below,
            // leaving the recipients and sender unset.
            Address fromAddToSet = fromAddrs[0];
            Address[] ccAddrs = msg.getRecipients(Message.RecipientType.CC);
            Address[] toAddrs = msg.getRecipients(Message.RecipientType.TO);
            Address[] bccAddrs = msg.getRecipients(Message.RecipientType.BCC);

            // Each recipient list is always assigned, empty when the header is absent; an
            // InternetAddress contributes its bare address without display name, a NewsAddress its
            // host, any other Address its toString.
            ArrayList<Contact> ccContacts = new ArrayList();
            if (ccAddrs != null && ccAddrs.length > 0) {
                for (Address address : ccAddrs) {
                    Contact contactS;

                    if (address instanceof InternetAddress) {
                        InternetAddress getMail = (InternetAddress) address;
                        contactS = new Contact(getMail.getAddress());
                    } else if (address instanceof NewsAddress) {
                        NewsAddress getNews = (NewsAddress) address;
                        contactS = new Contact(getNews.getHost());
                    } else {
                        contactS = new Contact(address.toString());
                    }
                    ccContacts.add(contactS);
                }
            }
            email.ccAddress = ccContacts;

            // Same conversion as the CC list.
            ArrayList<Contact> toContacts = new ArrayList();
            if (toAddrs != null && toAddrs.length > 0) {
                for (Address address : toAddrs) {
                    Contact contactS;

                    if (address instanceof InternetAddress) {
                        InternetAddress getMail = (InternetAddress) address;
                        contactS = new Contact(getMail.getAddress());
                    } else if (address instanceof NewsAddress) {
                        NewsAddress getNews = (NewsAddress) address;
                        contactS = new Contact(getNews.getHost());
                    } else {
                        contactS = new Contact(address.toString());
                    }
                    toContacts.add(contactS);
                }
            }
            email.toAddress = toContacts;

            // Same conversion again for BCC.
            ArrayList<Contact> bccContacts = new ArrayList();
            if (bccAddrs != null && bccAddrs.length > 0) {
                for (Address address : bccAddrs) {
                    Contact contactS;

                    if (address instanceof InternetAddress) {
                        InternetAddress getMail = (InternetAddress) address;
                        contactS = new Contact(getMail.getAddress());
                    } else if (address instanceof NewsAddress) {
                        NewsAddress getNews = (NewsAddress) address;
                        contactS = new Contact(getNews.getHost());
                    } else {
                        contactS = new Contact(address.toString());
                    }
                    bccContacts.add(contactS);
                }
            }
            email.bccAddress = bccContacts;

            if (fromAddToSet instanceof InternetAddress) {
                InternetAddress fromAddToMatch = (InternetAddress) fromAddToSet;
                email.fromAddress = fromAddToMatch.getAddress();
                // fromName is the display name; when it is null or empty it falls back to the
                // address, so a sender given without a name uses the address for both fields.
                email.fromName = fromAddToMatch.getPersonal();
                if (TextUtils.isEmpty(email.fromName)) {
                    email.fromName = email.fromAddress;
                }
            } else if (fromAddToSet instanceof NewsAddress) {
                NewsAddress fromNews = (NewsAddress) fromAddToSet;
                email.fromAddress = fromNews.getHost();
                email.fromName = email.fromAddress;
            } else {
                email.fromAddress = fromAddToSet.toString();
                email.fromName = email.fromAddress;
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return email;
    }

    /**
     * Returns the first text found in the part's MIME tree, or null when none exists; a text part
     * whose content is neither a String nor a QPDecoderStream gives "" instead of null.
     */
    public static String getTextBody(Part p) throws IOException, FolderClosedException, MessageRemovedException, MessagingException {
        Object o = p.getContent();
        if (p.isMimeType("text/*")) {
            String s = null;
            if (o instanceof String) {
                s = (String) o;
                return s;
            } else if (o instanceof QPDecoderStream) {
                // Quoted-printable content left as a stream is read byte by byte to end of stream
                // and turned into a String with the platform default charset, since no charset is
                // passed.
                BufferedInputStream bis = new BufferedInputStream((InputStream) o);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while (true) {
                    int cInt;
                    if ((cInt = bis.read()) != -1) {
                        baos.write(cInt);
                        continue;
                    }

                    return new String(baos.toByteArray());
                }
            } else {
                return "";
            }
        } else if (p.isMimeType("multipart/alternative")) {
            // prefer the HTML alternative, fall back to plain text
            Multipart mp = (Multipart) o;
            String text = null;

            for (int index = 0; index < mp.getCount(); ++index) {
                // Alternatives are walked in order: the first text/plain result is kept as
                // fallback, an HTML part with non-null text wins, and a part that is neither is
                // returned at once even if its text is null. E.g. [text/plain, text/html] gives
                // the HTML text; [text/plain] alone gives the plain text.
                Part bp = mp.getBodyPart(index);
                if (bp.isMimeType("text/plain")) {
                    if (text == null) {
                        text = getTextBody(bp);
                    }
                } else {
                    if (!bp.isMimeType("text/html")) {
                        return getTextBody(bp);
                    }

                    String n = getTextBody(bp);
                    if (n != null) {
                        return n;
                    }
                }
            }

            return text;
        } else if (p.isMimeType("multipart/*")) {
            Multipart mpx = (Multipart) o;

            for (int index = 0; index < mpx.getCount(); ++index) {
                String s = getTextBody(mpx.getBodyPart(index));
                if (s != null) {
                    return s;
                }
            }
        }

        // Reached for parts that are neither text nor multipart, and for multiparts with no text
        // child.
        return null;
    }

    /**
     * Each Message is cast to IMAPMessage, so the list must hold IMAP messages; the result keeps
     * input order with one entry per message, null entries included, and account must be non-null
     * unless the list is empty.
     */
    public static List<Email> parseMessages(List<Message> messages, String folderName, Account account, int type) {
        List emails = new ArrayList();
        Iterator iterator = messages.iterator();

        while (iterator.hasNext()) {
            IMAPMessage message = (IMAPMessage) iterator.next();
            emails.add(parseMessage(message, folderName, account.getAccountEmail(), type));
        }

        return emails;
    }
}
