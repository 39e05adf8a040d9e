/*
 * Static helpers over java.io files and path strings: name and extension parsing, MIME lookup
 * through Android's MimeTypeMap, copying, moving, deleting, sizing and hashing. Many methods are
 * aliases of one another, so the real work sits in a few of them. copyFile holds the copy loop
 * that moveFile falls back on, nextAvailableFile picks free names, getFileName feeds the extension
 * helpers, and makeParentDirs runs before every write.
 */
package app.util;

import android.net.Uri;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.log.Logger2;

import app.log.ProgressCallback;

/**
 * File helpers: names, extensions, MIME types, copying and deleting.
 */
public final class FileUtils {
    public static final Logger2 logger = new Logger2("FileUtils");

    private FileUtils() {
    }

    /** A file name without its extension, as shown for a playing item. */
    public static String getDisplayName(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // dot > 0 leaves names that only start with a dot whole: .nomedia stays .nomedia, while
        // clip.mp4 becomes clip.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** The path of a file:// URI string. */
    public static String getPathFromUriString(String uriString) {
        return uriString == null ? null : Uri.parse(uriString).getPath();
    }

    /** Whether a file or folder stands at the path; a null or empty path never does. */
    public static boolean exists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean deleteFile(File file) {
        // File.delete fails on a folder that still holds files; use deleteRecursively for folders.
        return file != null && file.delete();
    }

    public static boolean deleteIfExists(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because a folder can only be deleted once it is empty. Their
        // results are ignored, so the returned value reports only the top entry. listFiles is null
        // for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean makeParentDirs(File file) {
        File parent = file.getParentFile();
        // True when the folder already exists or was just created; false for a bare name with no
        // parent, such as new File("a.txt").
        return parent != null && (parent.isDirectory() || parent.mkdirs());
    }

    public static void writeText(File file, String text) throws IOException {
        // The result is ignored, so a missing folder shows up as the FileOutputStream's exception.
        // An existing file is overwritten with the UTF-8 bytes.
        makeParentDirs(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Copies src to dst, telling the callback of the progress; stops when it is cancelled. */
    public static void copyFile(File src, File dst, boolean preserveFileDate, ProgressCallback callback) throws IOException {
        // The total is read once up front. Progress for a 20000-byte file goes 8192, 16384, then
        // 20000 of 20000.
        long total = src.length();
        long done = 0;
        makeParentDirs(dst);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Cancellation is checked after each read and before the write; a cancelled copy
                // leaves the partial dst in place.
                if (callback != null && callback.isCancelled()) {
                    throw new IOException("Copy cancelled: " + src);
                }
                out.write(buffer, 0, read);
                done += read;
                if (callback != null) {
                    callback.onProgress(done, total);
                }
            }
        }
        // The date is set only after both streams are closed, so no later write can change it
        // again.
        if (preserveFileDate) {
            dst.setLastModified(src.lastModified());
        }
    }

    /** The part of a file name or path after its last dot, or null. */
    public static String getExtension(String path) {
        if (path == null) {
            return null;
        }
        // Taking the name first ignores dots in folder names: /a.b/clip gives null, /a/clip.MP4
        // gives MP4 with its case kept, and .nomedia gives nomedia.
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? null : name.substring(dot + 1);
    }

    public static String getFileExtension(String name) {
        return getExtension(name);
    }

    /** The part of a path after its last slash. */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The last segment of a URL's path, without its query. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0) {
            path = path.substring(0, fragment);
        }
        return getFileName(path);
    }

    /** A file name whose extension fits the MIME type, e.g. "file.mp4" for "video/mp4". */
    public static String getFileNameFromMime(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // When no extension is known, the subtype is used instead: video/x-foo gives file.x-foo,
        // and a type with no slash gives file.
        if (extension == null && mimeType != null && mimeType.indexOf('/') > 0) {
            extension = mimeType.substring(mimeType.indexOf('/') + 1);
        }
        return extension == null ? "file" : "file." + extension;
    }

    public static String getMimeType(String path) {
        String extension = getExtension(path);
        if (extension == null) {
            return null;
        }
        // Lower-cased so that MP4 finds the same type as mp4.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    public static boolean isImage(String value) {
        return CloudFileUtils.isImage(value);
    }

    public static boolean isVideo(String value) {
        return CloudFileUtils.isVideo(value);
    }

    /** Replaces the characters a file name cannot hold. */
    public static String sanitizeName(String name) {
        if (name == null) {
            return null;
        }
        // Backslash, slash, colon, *, ?, double quote, <, >, | and control characters 0 to 31 each
        // become an underscore: a/b:c gives a_b_c.
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    public static FileInfo getFileInfo(String path) {
        FileInfo info = new FileInfo();
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, and the sizes then
            // stay 0.
            StatFs statFs = new StatFs(path);
            info.totalSize = statFs.getTotalBytes();
            info.freeSize = statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // Not a mounted path: sizes stay 0.
        }
        return info;
    }

    /** Sizes of the storage a path is on. */
    public static final class FileInfo {
        /**
         * Both sizes are in bytes; freeSize counts the available bytes the app may use.
         */
        public long totalSize;
        public long freeSize;
    }

    /** Copies src to dst. */
    public static void copyFile(File src, File dst) throws IOException {
        copyFile(src, dst, false, null);
    }

    /** Creates the file (and its folders) when it is missing; true when it exists afterwards. */
    public static boolean createFile(File file) {
        // An existing folder at the path also counts as present.
        if (file.exists()) {
            return true;
        }
        makeParentDirs(file);
        try {
            // createNewFile also gives false when something appeared at the path after the check
            // above.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** The same as createFile. */
    public static boolean ensureExists(File file) {
        return createFile(file);
    }

    /** The same as makeParentDirs. */
    public static boolean ensureParentDirs(File file) {
        return makeParentDirs(file);
    }

    /**
     * The file itself when nothing stands there yet, else the first free "name (n).ext" beside it,
     * e.g. "clip.mp4" gives "clip (1).mp4".
     */
    public static File nextAvailableFile(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        // Counts up with no upper bound until a free name appears. Only the last dot splits the
        // name, so archive.tar.gz gives archive.tar (1).gz and .hidden gives .hidden (1).
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + " (" + i + ")" + extension);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }

    /** The same as nextAvailableFile. */
    public static File getAvailableFile(File file) {
        return nextAvailableFile(file);
    }

    /** The same as nextAvailableFile. */
    public static File getUniqueFile(File file) {
        return nextAvailableFile(file);
    }

    /** The extension with its dot that fits the MIME type, e.g. ".mp4" for "video/mp4"; null when none is known. */
    public static String getExtensionFromMimeType(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // An unknown type gives null; unlike getFileNameFromMime, there is no fallback to the
        // subtype.
        return extension == null ? null : "." + extension;
    }

    /** The bytes of all files under a folder, or the length of a file. */
    public static long getDirSize(File file) {
        // A missing path is not a folder, so its File.length of 0 is returned; folders that cannot
        // be listed add nothing.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** The same as nextAvailableFile. */
    public static File makeUniqueFile(File file) {
        return nextAvailableFile(file);
    }

    /** The same as nextAvailableFile. */
    public static File ensureUniqueFile(File file) {
        return nextAvailableFile(file);
    }

    /** Moves src to dst: a rename, or a copy and delete across file systems. */
    public static void moveFile(File src, File dst) throws IOException {
        makeParentDirs(dst);
        // renameTo fails across file systems. The copy then keeps the date and src is deleted; if
        // that delete fails, an exception is thrown while dst already holds the copy.
        if (src.renameTo(dst)) {
            return;
        }
        copyFile(src, dst, true, null);
        if (!src.delete()) {
            throw new IOException("Failed to delete " + src);
        }
    }

    /** The MD5 of the file's bytes as 32 lower-case hex digits, or null when it cannot be read. */
    public static String computeMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns negative bytes into 0 to 255, so each byte gives two
                // digits: -1 becomes ff, and 16 bytes give 32 characters.
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null rather than an exception.
            return null;
        }
    }

    /**
     * The file name without its last extension: "clip.mp4" gives "clip", "archive" stays as it is.
     */
    public static String getNameWithoutExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // Same rule as getDisplayName: archive.tar.gz gives archive.tar.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** The whole content of the file; null when it cannot be read. */
    public static byte[] readBytes(File file) {
        try {
            // Loads the whole file into memory at once.
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
