/*
 * Keeps the browsing state of the attachment file picker and pushes each listing to a
 * FilesManagerView through onFilesLoaded. loadRoot lists up to two storage roots with the path
 * "/". openFolder and goUp list a folder's entries with its absolute path. The same items list is
 * cleared and refilled on each load, so the listener gets the same object every time and must copy
 * it before the next load. goUp relies on currentDir, which only openFolder and goUp set, so a
 * folder must have been opened first.
 */
package com.zenrivel.email.ui.compose;

import android.os.Environment;
import android.text.TextUtils;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.util.SdCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FilesManagerHelper {

    public final String tag = FilesManagerHelper.class.getSimpleName();
    private File rootDir;
    private File currentDir;
    private File secondaryStorageDir;
    private boolean atRoot;
    private ArrayList<FileItem> items = new ArrayList<>();
    private FilesManagerView listener;

    public void setListener(FilesManagerView listener) {
        this.listener = listener;
    }

    /**
     * The root listing holds at most two entries, primary storage first and then the secondary
     * storage. They are added in that order and are not sorted.
     */
    public void loadRoot() {
        atRoot = true;
        rootDir = Environment.getExternalStorageDirectory();

        if (System.getenv("SECONDARY_STORAGE") != null) {
            secondaryStorageDir = new File(System.getenv("SECONDARY_STORAGE"));
        }
        // A non-empty SD card path replaces any directory taken from the SECONDARY_STORAGE
        // environment variable, so it takes precedence.
        String path = SdCardUtils.getExternalSdCardPath(BaseApplication.getInstance());

        if (!TextUtils.isEmpty(path)) {
            secondaryStorageDir = new File(path);
        }

        items.clear();

        if (rootDir.exists()) {
            FileItem primary = new FileItem(rootDir);
            primary.primaryStorage = true;

            items.add(primary);
        }

        if (secondaryStorageDir != null && secondaryStorageDir.exists()) {
            FileItem secondary = new FileItem(secondaryStorageDir);
            secondary.secondaryStorage = true;

            items.add(secondary);
        }


        if (listener != null) {
            listener.onFilesLoaded(items, "/");
        }
    }

    public boolean isAtRoot() {
        return atRoot;
    }

    public void openFolder(FileItem fileItem) {
        atRoot = false;
        currentDir = new File(fileItem.getPath());
        loadFolder(currentDir);
    }

    /**
     * A folder that cannot be listed yields an empty list, but the listener is still notified with
     * that folder's path.
     */
    private void loadFolder(File dir) {
        items.clear();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                items.add(new FileItem(file));
            }
        }
        if (listener != null) {
            // Sorts by FileItem.compareTo, which is case-insensitive by name. Directories and
            // files are mixed together.
            Collections.sort(items);
            listener.onFilesLoaded(items, dir.getAbsolutePath());
        }
    }

    public void goUp() {
        // Leaving either storage root returns to the two-entry root listing rather than that
        // root's parent, so navigation never goes above the storage roots.
        if (currentDir.equals(rootDir) || currentDir.equals(secondaryStorageDir)) {
            loadRoot();
        } else {
            currentDir = currentDir.getParentFile();
            loadFolder(currentDir);
        }
    }
}
