/*
 * Derives download, cache, thumbnail and log directory paths as strings from the download-location
 * and download-path settings in ConfigPrefs. getRootDir is the central switch: storage type 1
 * prefers secondary storage, and any other type uses the app's external files dir or the public
 * Downloads/WDownloader folder. Most other getters add a subfolder on top, such as file, a date
 * segment or .thumbnail. Cache-based paths go through getCacheRootDir's fallback chain instead.
 */
package app.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import app.log.MainThreadPoster;
import app.network.StorageUtils;
import app.util.CloudFileUtils;

/**
 * 存储路径
 *
 */
public final class StoragePaths {

    /**
     * Evaluated once at class load: a dot-prefixed folder under public Downloads, used for
     * non-media files and as getThumbnailDir's fallback.
     */
    public final static String hiddenDownloadDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS) + File.separator + ".wdownloader";

    /**
     * Example: storage type 0 with download path 1 gives the app's external files dir plus /file.
     */
    public static String getFileRootDir(int storageType, Context context, int downloadPath) {
        return getRootDir(storageType, context, downloadPath) + File.separator + "file";
    }

    /**
     * downloadPath 1 selects app-specific storage and any other value the shared WDownloader
     * folder. storageType 1 tries secondary storage first, and every other value, not just 0,
     * takes the same branches as 0.
     */
    public static String getRootDir(int storageType, Context context, int downloadPath) {
        if (storageType == 0) {
            if (downloadPath == 1) {
                return getAppFilesDir(context);
            } else {
                return getPublicDownloadDir();
            }
        } else if (storageType == 1) {
            if (downloadPath == 1) {
                // With no secondary root, this falls back to the files dir of
                // MainThreadPoster.appContext, not the context passed in.
                String secondStorage = StorageUtils.getSecondaryStorageRoot();
                String filesDir = null;
                if (secondStorage != null) {
                    filesDir = secondStorage + "/" + StorageUtils.getSecondaryDirName();
                }

                if (filesDir == null) {
                    filesDir = getAppFilesDir(MainThreadPoster.appContext);
                }

                return filesDir;
            } else {
                // Example: a secondary root of /mnt/ext gives /mnt/ext/Download/WDownloader; with
                // no secondary root the primary public Downloads/WDownloader is used.
                String secondStorage = StorageUtils.getSecondaryStorageRoot();
                if (secondStorage != null) {
                    String downloadDir = new File(secondStorage, Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    File targetDir = new File(downloadDir, "WDownloader");
                    return targetDir.getAbsolutePath();
                }

                File publicDownloadDir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS);
                return publicDownloadDir + File.separator + "WDownloader";
            }
        } else {
            if (downloadPath == 1) {
                return getAppFilesDir(context);
            } else {
                return getPublicDownloadDir();
            }
        }
    }

    public static String getMediaFileDir(Context context) {
        int storageType = ConfigPrefs.getDownloadLocation(context);
        int downloadPath = ConfigPrefs.getDownloadPath(context);
        String rootDir = getRootDir(storageType, context, downloadPath);
        // Ends with a separator, unlike getFileRootDir, so callers can append a file name
        // directly.
        return rootDir + File.separator + "file" + File.separator;
    }

    /**
     * Same root as getMediaFileDir, with the current date's formatted text and a trailing
     * separator appended.
     */
    public static String getDatedDir(Context context) {
        int storageType = ConfigPrefs.getDownloadLocation(context);
        int downloadPath = ConfigPrefs.getDownloadPath(context);
        String result = getFileRootDir(storageType, context, downloadPath);
        String date = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
        result = result + File.separator + date + File.separator;
        return result;
    }

    public static String getDatedDirFor(Context context, String filename) {
        int storageType = ConfigPrefs.getDownloadLocation(context);
        int downloadPath = ConfigPrefs.getDownloadPath(context);
        // not an image or video, save to hidden dir
        String result;
        // Media names use the settings-driven root, and the date segment and trailing separator
        // are appended in both cases.
        if (CloudFileUtils.isImage(filename) || CloudFileUtils.isVideo(filename)) {
            result = getFileRootDir(storageType, context, downloadPath);
        } else {
            result = hiddenDownloadDir;
        }

        String date = new SimpleDateFormat("", Locale.getDefault()).format(new Date());
        result = result + File.separator + date + File.separator;
        return result;
    }


    /** The dated folder for a download of this MIME type: getDatedDirFor by type instead of name. */
    public static String getDownloadDir(Context context, String mimeType) {
        if (CloudFileUtils.isImageMimeType(mimeType) || CloudFileUtils.isVideoMimeType(mimeType)) {
            return getDatedDir(context);
        }
        return getDatedDirFor(context, "");
    }

    /**
     * Returns null for any storage type other than 0 or 1; mkdir does not create missing parent
     * folders.
     */
    public static File getOrCreateDir(int storageType, Context context) {
        File result = null;
        int downloadPath = ConfigPrefs.getDownloadPath(context);
        if (storageType == 0 ||
                storageType == 1) {
            String filePath = getFileRootDir(storageType, context, downloadPath);
            File folder = new File(filePath);
            if (!folder.exists()) {
                folder.mkdir();
            }
            result = folder;
        }

        return result;
    }

    /**
     * Uses the app's external files dir when it is available and hiddenDownloadDir otherwise,
     * always the latter for a null context. The secondary storage path is looked up first, calling
     * checkSecondaryWritable if it is not yet known.
     */
    public static String getThumbnailDir(Context context) {
        String storageDir = hiddenDownloadDir;
        if (context != null) {
            File dir = null;

            String path = StorageUtils.secondaryStoragePath;
            if (path == null) {
                StorageUtils.checkSecondaryWritable();
                path = StorageUtils.secondaryStoragePath;
            }
            if (path != null) {
                dir = new File(path);
            }

            File internalPath = context.getExternalFilesDir(null);
            if (dir != null) {
                dir.exists();
            }
            if (internalPath != null) {
                storageDir = internalPath.toString();
            }
        }

        return storageDir + File.separator + ".thumbnail";
    }

    /**
     * Fallback chain: external files dir, then external cache dir, then internal cache dir, each
     * returned as a path string. The logs, favicon, tab thumbnail and WebView record dirs all sit
     * under it.
     */
    public static String getCacheRootDir(Context context) {
        File newCacheDir = context.getExternalFilesDir(null);
        if (newCacheDir != null) {
            return newCacheDir.toString();
        }
        File oldCacheDir = context.getExternalCacheDir();
        if (oldCacheDir != null) {
            return oldCacheDir.toString();
        }
        return context.getCacheDir().toString();
    }

    /**
     * If the external files dir is null or does not exist, returns the public
     * Downloads/WDownloader path instead.
     */
    public static String getAppFilesDir(@NotNull Context context) {
        File targetDir = context.getExternalFilesDir(null);
        if (targetDir == null || !targetDir.exists()) {
            return getPublicDownloadDir();
        }

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        return targetDir.getAbsolutePath();
    }

    public static String getPublicDownloadDir() {
        File publicDownloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        return publicDownloadDir + File.separator + "WDownloader";
    }

    public static String getLogsDir(Context context) {
        return getCacheRootDir(context) + File.separator + "logs";
    }

    /**
     * Builds the same path as getPublicDownloadDir.
     */
    public static String getPublicWDownloaderDir() {
        File publicDownloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        return publicDownloadDir + File.separator + "WDownloader";
    }

    public static String getFavIconDir(Context context) {
        return getCacheRootDir(context) + File.separator + "tab_fav_icon";
    }

    public static String getTabThumbnailDir(Context context) {
        return getCacheRootDir(context) + File.separator + "tab_thumbnail";
    }

    public static String getWebViewRecordDir(Context context) {
        return getCacheRootDir(context) + File.separator + "webview_back_forward_record";
    }
}
