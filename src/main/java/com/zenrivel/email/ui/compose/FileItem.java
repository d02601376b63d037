/*
 * Snapshot of one file or folder for the attachment picker. The constructor copies name, absolute
 * path, size, type and modification time from a File once, so later changes on disk do not show
 * here. Directories also get a count of their visible children. Callers set the selected flag and
 * the primary or secondary storage flags afterwards.
 */
package com.zenrivel.email.ui.compose;

import java.io.File;

public class FileItem implements Comparable<FileItem> {

    public boolean primaryStorage;
    public boolean secondaryStorage;
    public int childCount = 0;
    private String name;
    private String path;
    private long size;
    private boolean directory;
    private boolean selected;
    private long lastModified;

    public FileItem(File file) {

        // A null file leaves every field at its default, so the name stays null and compareTo on
        // this item will throw.
        if (file == null) return;
        name = file.getName();
        path = file.getAbsolutePath();
        directory = file.isDirectory();
        lastModified = file.lastModified();
        size = file.length();
        // Set number of children
        if (file.isDirectory()) {
            countChildren(file);
        }
    }

    /**
     * Counts only readable, non-hidden entries. A folder that cannot be listed gets a count of
     * zero.
     */
    public void countChildren(File rootPath) {
        File[] files = rootPath.listFiles();
        if (files == null) {
            childCount = 0;
        } else {
            int count = 0;
            for (File file : files) {
                if (file.canRead() && !file.isHidden()) {
                    count++;
                }
            }
            this.childCount = count;
        }
    }

    public String getName() {

        return name;
    }

    public String getPath() {

        return path;
    }

    public long getSize() {

        return size;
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
    public int compareTo(FileItem other) {
        if (this.name != null) {
            return this.name.toLowerCase().compareTo(other.getName().toLowerCase());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
