package external.storage.access.document;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;

/**
 * A file reached through the storage access framework (for example on a removable SD card), kept
 * as the support library's DocumentFile; its content URI is what a content resolver writes to.
 */
public class DocumentTarget {
    private final DocumentFile documentFile;

    public DocumentTarget(DocumentFile documentFile) {
        this.documentFile = documentFile;
    }

    public Uri getUri() {
        // This is a content URI, not a file path, so open it through a ContentResolver.
        return documentFile.getUri();
    }
}
