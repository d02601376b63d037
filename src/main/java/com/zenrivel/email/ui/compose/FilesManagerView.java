package com.zenrivel.email.ui.compose;

import java.util.ArrayList;

/**
 * Receives each folder listing together with the path it was read from.
 */
public interface FilesManagerView {
    void onFilesLoaded(ArrayList<FileItem> files, String path);
}
