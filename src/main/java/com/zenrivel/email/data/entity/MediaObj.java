/*
 * Describes one media file with its path, size, date and type, a selection flag for the picker and
 * a thumbnail kept only in memory. It compares by date, so sorting a list puts the newest first.
 */
package com.zenrivel.email.data.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * An image (typeFile 0) or video (typeFile 1) from the device's media store, offered as an
 * attachment. Sorted newest first. The video thumbnail is not serialized.
 */
public class MediaObj implements Serializable, Comparable<MediaObj> {
    private String name;
    private String path;
    private long size;
    private long date;
    private int typeFile;
    private boolean isSelect;
    /**
     * transient, so Java serialization skips it (Bitmap is not Serializable), and a deserialized
     * copy has a null thumbnail.
     */
    private transient Bitmap thumbnail;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(int typeFile) {
        this.typeFile = typeFile;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public int compareTo(MediaObj other) {
        // Compares other with this, which reverses the natural order: for dates 100 and 200, the
        // item dated 200 sorts first. Long.compare avoids the overflow that subtracting two longs
        // and casting to int could cause.
        return Long.compare(other.date, date);
    }
}
