/*
 * Receives file items listed for a folder, with that folder's path.
 */
package com.zenrivel.email.ui.detail.attachment.files;

import java.util.ArrayList;

public interface FileListCallback {
    void onFilesListed(ArrayList<FileItem> fileList, String path);
}
