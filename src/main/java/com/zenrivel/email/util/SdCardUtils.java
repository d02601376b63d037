package com.zenrivel.email.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class SdCardUtils {

    /**
     * Root folder of a secondary storage volume (SD card), or "" when there is none. The app's
     * folders on each volume are listed, primary first; on the first secondary one that is
     * mounted, the part from "/Android/data" on is cut off.
     */
    public static String getExternalSdCardPath(Context context) {
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // Index 0 is primary storage, so the search starts at 1. Null entries are volumes that are
        // not available now.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) {
                continue;
            }
            String path = dirs[i].getAbsolutePath();
            int index = path.indexOf("/Android/data");
            // For example, "/storage/1234-5678/Android/data/pkg/files" gives "/storage/1234-5678".
            // An index of 0 or -1 keeps the whole path.
            return index > 0 ? path.substring(0, index) : path;
        }
        return "";
    }
}
