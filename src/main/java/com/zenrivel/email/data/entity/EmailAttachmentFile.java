/*
 * Holds one attachment's name, size, id and two local paths, and moves it between Android
 * components as a Parcelable: writeToParcel flattens it and CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.zenrivel.email.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An attachment or inline part of an email. path is a local file picked to send; pathDownloaded
 * is where a received part was saved.
 */
public class EmailAttachmentFile implements Parcelable {
    public String name;
    public long size;
    public String id;
    public String path;
    /**
     * Private, unlike the other fields, so it is read and written only through the accessors
     * below.
     */
    private String pathDownloaded;

    public EmailAttachmentFile() {
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getPathDownloaded() {
        return pathDownloaded;
    }

    public void setPathDownloaded(String pathDownloaded) {
        this.pathDownloaded = pathDownloaded;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (name, size, id, path,
     * pathDownloaded); changing one order without the other shifts every later field.
     */
    protected EmailAttachmentFile(Parcel in) {
        name = in.readString();
        size = in.readLong();
        id = in.readString();
        path = in.readString();
        pathDownloaded = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(pathDownloaded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to unparcel; newArray returns an array of the asked length filled with
     * nulls.
     */
    public static final Creator<EmailAttachmentFile> CREATOR = new Creator<EmailAttachmentFile>() {
        @Override
        public EmailAttachmentFile createFromParcel(Parcel in) {
            return new EmailAttachmentFile(in);
        }

        @Override
        public EmailAttachmentFile[] newArray(int size) {
            return new EmailAttachmentFile[size];
        }
    };
}
