package com.zenrivel.email.util;

import android.content.Context;
import android.os.Environment;
import android.support.v4.provider.DocumentFile;
import android.webkit.MimeTypeMap;

import com.zenrivel.email.BaseApplication;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.data.entity.MediaObj;

import external.storage.access.document.DocumentTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FileUtils {
    /**
     * Extensions are lower case without the dot; extensionOf lower-cases too, so "IMG.JPG" counts
     * as an image.
     */
    private static final Set<String> IMAGE = extensions("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif");
    private static final Set<String> VIDEO = extensions("mp4", "3gp", "mkv", "avi", "mov", "webm", "flv", "wmv", "m4v", "mpeg", "mpg");
    private static final Set<String> AUDIO = extensions("mp3", "wav", "ogg", "m4a", "aac", "flac", "amr", "wma", "mid", "midi", "opus");
    private static final Set<String> TEXT = extensions("txt", "log", "csv", "rtf", "md", "xml", "json");
    private static final Set<String> WORD = extensions("doc", "docx", "odt");
    private static final Set<String> EXCEL = extensions("xls", "xlsx", "ods");
    private static final Set<String> ARCHIVE = extensions("zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz");
    /**
     * TB is the last unit; larger sizes stay in TB, e.g. 2048 TB prints "2048.0 TB".
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private static Set<String> extensions(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /**
     * Lower-case text after the last dot of the name or path, or "" when there is none.
     */
    private static String extensionOf(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "a.b/file" has no extension; "name."
        // gives "".
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return "";
        }
        // Locale.US keeps the lower-casing independent of locale rules such as the Turkish dotted
        // i.
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static boolean isImageFile(String name) {
        return IMAGE.contains(extensionOf(name));
    }

    public static boolean isVideoFile(String name) {
        return VIDEO.contains(extensionOf(name));
    }

    public static boolean isAudioFile(String name) {
        return AUDIO.contains(extensionOf(name));
    }

    public static boolean isPdfFile(String name) {
        return "pdf".equals(extensionOf(name));
    }

    public static boolean isTextFile(String name) {
        return TEXT.contains(extensionOf(name));
    }

    public static boolean isWordFile(String name) {
        return WORD.contains(extensionOf(name));
    }

    public static boolean isExcelFile(String name) {
        return EXCEL.contains(extensionOf(name));
    }

    public static boolean isApkFile(String name) {
        return "apk".equals(extensionOf(name));
    }

    public static boolean isArchiveFile(String name) {
        return ARCHIVE.contains(extensionOf(name));
    }

    /**
     * MIME type from the extension, or the match-all type when it is unknown.
     */
    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOf(path));
        return type != null ? type : "*/*";
    }

    public static String joinPath(String directory, String name) {
        // A null or empty folder leaves the name unchanged.
        if (directory == null || directory.isEmpty()) {
            return name;
        }
        // No doubled separator: "/a/" and "/a" both give "/a/b".
        return directory.endsWith(File.separator) ? directory + name : directory + File.separator + name;
    }

    /**
     * Folder for downloaded attachments: "Attachments" in the app's external files folder, or in
     * its internal files folder when no external storage is mounted.
     */
    public static String getAttachFilesDir() {
        Context context = BaseApplication.getInstance();
        // This returns null when external storage is not available.
        File dir = context.getExternalFilesDir("Attachments");
        if (dir == null) {
            // The fallback folder is only named here, not created.
            dir = new File(context.getFilesDir(), "Attachments");
        }
        return dir.getAbsolutePath();
    }

    /**
     * The public Download folder, where saved attachments go.
     */
    public static String getDownloadsDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    public static String getDownloadDir() {
        return getDownloadsDir();
    }

    /**
     * The loading image that MainActivity copies from the assets into the attachments folder; it
     * stands in for inline images that are not downloaded yet.
     */
    public static String getProgressSvgPath() {
        return joinPath(getAttachFilesDir(), "progress.svg");
    }

    public static String getPlaceholderImagePath() {
        return getProgressSvgPath();
    }

    /**
     * Scaled copies of images made for sending live here; they are dropped on every launch.
     */
    private static File getCompressDir() {
        // Inside the cache folder, so the system may also clear it.
        return new File(BaseApplication.getInstance().getCacheDir(), "compress");
    }

    public static void clearCompressCache() {
        deleteContents(getCompressDir());
    }

    /**
     * Empties the folder but keeps it. listFiles is null for a plain file or a missing folder,
     * which ends the recursion; failed deletes are ignored.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    /**
     * The attachment's name with the characters that are not allowed in file names replaced by
     * "_"; "attachment" when it has no name.
     */
    public static String getSanitizedAttachmentName(EmailAttachmentFile attachment) {
        String name = attachment.getName();
        if (name == null || name.trim().isEmpty()) {
            return "attachment";
        }
        // Backslash, slash, colon, star, question mark, quote, angle brackets, bar and control
        // characters become "_", e.g. "a/b:c.txt" gives "a_b_c.txt".
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    public static String getAttachmentFilePath(EmailAttachmentFile attachment) {
        return getSanitizedAttachmentName(attachment);
    }

    /**
     * Key under which AttachmentStorage keeps an attachment's local path: its id and name.
     */
    public static String getAttachmentCacheName(EmailAttachmentFile attachment) {
        // The name is used raw here, not sanitized; a null name becomes "null" in the key.
        return attachment.id + "_" + attachment.getName();
    }

    /**
     * Wraps a file path as a document, so its bytes can be written through the content resolver.
     */
    public static DocumentTarget getDocumentForPath(Context context, String path) {
        // Null or empty paths give null, so callers must check for null.
        if (path == null || path.isEmpty()) {
            return null;
        }
        return new DocumentTarget(DocumentFile.fromFile(new File(path)));
    }

    public static long megabytesToBytes(long megabytes) {
        // e.g. 5 MB is 5242880 bytes.
        return megabytes * 1024L * 1024L;
    }

    /**
     * Sum of the sizes of Files, MediaObjs and EmailAttachmentFiles in the list.
     */
    public static long getTotalFileSizeOfFiles(List<?> items) {
        long total = 0;
        if (items == null) {
            return total;
        }
        // Null entries and other types add nothing.
        for (Object item : items) {
            if (item instanceof File) {
                total += ((File) item).length();
            } else if (item instanceof MediaObj) {
                total += ((MediaObj) item).getSize();
            } else if (item instanceof EmailAttachmentFile) {
                total += ((EmailAttachmentFile) item).getSize();
            }
        }
        return total;
    }

    /**
     * Size with 1024-based units and one decimal, e.g. 1536 gives "1.5 KB".
     */
    public static String formatFileSize(long bytes) {
        // Under 1024 the count prints without decimals, e.g. "512 B"; negative sizes print "0 B".
        if (bytes < 1024) {
            return Math.max(bytes, 0) + " " + SIZE_UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        // e.g. 1048576 divides twice to "1.0 MB". Locale.US keeps the dot as the decimal sign.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, SIZE_UNITS[unit]);
    }

    public static String formatSize(long bytes) {
        return formatFileSize(bytes);
    }

    public static String formatFilesSize(List<?> items) {
        return formatFileSize(getTotalFileSizeOfFiles(items));
    }

    /**
     * Progress as "done/total", e.g. "1.5 KB/3.0 MB".
     */
    public static String formatSizeRatio(long done, long total) {
        return formatFileSize(done) + "/" + formatFileSize(total);
    }

    public static String readAssetAsString(Context context, String fileName) throws IOException {
        // The stream is closed in finally, even when a read fails.
        InputStream in = context.getAssets().open(fileName);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Always decoded as UTF-8, whatever the default charset.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
