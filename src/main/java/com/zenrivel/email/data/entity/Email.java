/*
 * Carries everything known about one message, from header fields and flags to recipients and
 * attachment lists, and can be written to and rebuilt from a Parcel. The copy constructor, the
 * Parcel constructor and writeToParcel each handle the fields, with contact lists going through
 * writeContacts and readContacts and attachment lists through their own Parcelable code. A field
 * added to the class must be added to all three, in matching positions in the two Parcel methods.
 */
package com.zenrivel.email.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrivel.email.data.local.AccountManager;

import java.util.ArrayList;

/**
 * One message of one folder (Room table Email, keyed by emailId and folderName).
 */
public class Email implements Parcelable {
    public String emailId;
    public boolean isUnRead;
    public boolean isFlagged;
    public boolean isContainAttachment;
    public long dateLong;
    public String snippet;
    public String subject;
    public String accountEmail;
    public String body;
    public String date;
    public String fromAddress;
    public String fromName;
    public long snoozedTime;
    public String folderName;
    public int type;
    /**
     * Initialised empty, but the copy and Parcel constructors can leave any of these lists null
     * when the source list was null.
     */
    public ArrayList<Contact> toAddress = new ArrayList<>();
    public ArrayList<Contact> ccAddress = new ArrayList<>();
    public ArrayList<Contact> bccAddress = new ArrayList<>();
    public ArrayList<EmailAttachmentFile> attachFiles = new ArrayList<>();
    public ArrayList<EmailAttachmentFile> inlineFiles = new ArrayList<>();
    public String emailServerId;
    public int syncWithServerState;

    /**
     * Selection state in the mail list; not stored.
     */
    public boolean isSelected;

    /**
     * Only the id is set; the flags stay false, the numbers zero and the five lists empty.
     */
    public Email(String emailId) {
        this.emailId = emailId;
    }

    /**
     * A copy with its own lists, so changing the copy's lists leaves the original alone.
     */
    public Email(Email email) {
        this.emailId = email.emailId;
        this.isUnRead = email.isUnRead;
        this.isFlagged = email.isFlagged;
        this.isContainAttachment = email.isContainAttachment;
        this.dateLong = email.dateLong;
        this.snippet = email.snippet;
        this.subject = email.subject;
        this.accountEmail = email.accountEmail;
        this.body = email.body;
        this.date = email.date;
        this.fromAddress = email.fromAddress;
        this.fromName = email.fromName;
        this.snoozedTime = email.snoozedTime;
        this.folderName = email.folderName;
        this.type = email.type;
        // The copies are shallow: the Contact and attachment objects are shared, so editing one
        // element shows in both emails.
        this.toAddress = copyOf(email.toAddress);
        this.ccAddress = copyOf(email.ccAddress);
        this.bccAddress = copyOf(email.bccAddress);
        this.attachFiles = copyOf(email.attachFiles);
        this.inlineFiles = copyOf(email.inlineFiles);
        this.emailServerId = email.emailServerId;
        this.syncWithServerState = email.syncWithServerState;
        // isSelected is copied here but is never written to a Parcel, so a parcelled email arrives
        // unselected.
        this.isSelected = email.isSelected;
    }

    private static <T> ArrayList<T> copyOf(ArrayList<T> list) {
        // A null list stays null rather than becoming empty.
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * The type of this email's folder for the current account (1 inbox, 2 sent, 3 spam, 4 drafts,
     * 5 trash, 6 outbox, 7 snoozed, 8 other).
     */
    public int getFolderType() {
        return AccountManager.getFolderType(folderName);
    }

    /**
     * The reads must follow writeToParcel field for field; one read out of order shifts every
     * later value.
     */
    protected Email(Parcel in) {
        emailId = in.readString();
        isUnRead = in.readByte() != 0;
        isFlagged = in.readByte() != 0;
        isContainAttachment = in.readByte() != 0;
        dateLong = in.readLong();
        snippet = in.readString();
        subject = in.readString();
        accountEmail = in.readString();
        body = in.readString();
        date = in.readString();
        fromAddress = in.readString();
        fromName = in.readString();
        snoozedTime = in.readLong();
        folderName = in.readString();
        type = in.readInt();
        toAddress = readContacts(in);
        ccAddress = readContacts(in);
        bccAddress = readContacts(in);
        // createTypedArrayList gives null where writeTypedList wrote a null list, so null
        // attachment lists survive the trip.
        attachFiles = in.createTypedArrayList(EmailAttachmentFile.CREATOR);
        inlineFiles = in.createTypedArrayList(EmailAttachmentFile.CREATOR);
        emailServerId = in.readString();
        syncWithServerState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailId);
        dest.writeByte((byte) (isUnRead ? 1 : 0));
        dest.writeByte((byte) (isFlagged ? 1 : 0));
        dest.writeByte((byte) (isContainAttachment ? 1 : 0));
        dest.writeLong(dateLong);
        dest.writeString(snippet);
        dest.writeString(subject);
        dest.writeString(accountEmail);
        dest.writeString(body);
        dest.writeString(date);
        dest.writeString(fromAddress);
        dest.writeString(fromName);
        dest.writeLong(snoozedTime);
        dest.writeString(folderName);
        dest.writeInt(type);
        writeContacts(dest, toAddress);
        writeContacts(dest, ccAddress);
        writeContacts(dest, bccAddress);
        dest.writeTypedList(attachFiles);
        dest.writeTypedList(inlineFiles);
        dest.writeString(emailServerId);
        dest.writeInt(syncWithServerState);
    }

    /**
     * Contacts go as address/name pairs after their count; -1 stands for a null list.
     */
    private static void writeContacts(Parcel dest, ArrayList<Contact> contacts) {
        if (contacts == null) {
            // An empty list writes 0 and reads back as an empty list, so null and empty stay
            // different after the trip.
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(contacts.size());
        for (Contact contact : contacts) {
            // Only address and name are written; the reader builds a new Contact from these two
            // strings.
            dest.writeString(contact.email);
            dest.writeString(contact.name);
        }
    }

    private static ArrayList<Contact> readContacts(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        ArrayList<Contact> contacts = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the address is read before the name,
            // matching the write order.
            contacts.add(new Contact(in.readString(), in.readString()));
        }
        return contacts;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcel uses this public CREATOR to rebuild an Email; newArray only makes an empty array of
     * the given size.
     */
    public static final Creator<Email> CREATOR = new Creator<Email>() {
        @Override
        public Email createFromParcel(Parcel in) {
            return new Email(in);
        }

        @Override
        public Email[] newArray(int size) {
            return new Email[size];
        }
    };
}
