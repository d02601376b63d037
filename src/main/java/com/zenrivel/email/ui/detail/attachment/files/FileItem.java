/*
 * Snapshot of one file or folder for the file list: the constructor copies name, path, type,
 * modification time and size once, and for folders counts visible children. Later changes on disk
 * are not reflected. Items order by name, ignoring case.
 */
package com.zenrivel.email.ui.detail.attachment.files;

import java.io.File;

public class FileItem implements Comparable<FileItem> {
    public int childCount = 0;
    public boolean phone;
    public boolean sdCard;
    private boolean directory;
    private long size;
    private String path;
    private boolean selected;
    private String name;
    private long lastModified;

    /**
     * A null file leaves every field at its default: null name and path, zero size and time.
     */
    public FileItem(File file) {
        if (file != null) {
            name = file.getName();
            path = file.getAbsolutePath();
            directory = file.isDirectory();
            lastModified = file.lastModified();
            size = file.length();
            if (file.isDirectory()) {
                countChildren(file);
            }
        }
    }

    /**
     * Counts only readable, non-hidden entries; when listFiles returns null the count is 0.
     */
    public void countChildren(File file) {
        File[] files = file.listFiles();
        int count = 0;
        if (files != null) {
            for (File file1 : files) {
                if (file1.canRead() && !file1.isHidden()) {
                    count += 1;
                }
            }
        }
        childCount = count;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int compareTo(FileItem fileItem) {
        if (this.name != null) {
            return this.name.toLowerCase().compareTo(fileItem.getName().toLowerCase());
        } else
            throw new IllegalArgumentException();
    }
}
