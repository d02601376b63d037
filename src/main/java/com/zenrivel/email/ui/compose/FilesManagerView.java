package com.zenrivel.email.ui.compose;

import java.util.ArrayList;

/**
 * Receives the chosen files together with the message code they belong to.
 */
public interface FilesManagerView {
    void onFilesSelected(ArrayList<FileItem> files, String messageCode);
}
