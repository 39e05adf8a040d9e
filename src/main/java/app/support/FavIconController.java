/*
 * Stores site favicons as files in the app cache, each named by the SHA-1 hex of its URL. Bytes
 * are written through XorFileOutputStream and read back through XorFileInputStream with the same
 * key value. Saving writes a PNG into the temp_fav_icon folder first and then moves it into
 * history_fav_icon, so the final path only ever receives a finished file. The path helpers return
 * null for an empty URL or when hashing fails, and the callers in this class check for that null.
 * One shared instance from getInstance also exposes the two folder paths.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.lock.XorFileInputStream;
import app.lock.XorFileOutputStream;
import app.log.Logger2;
import app.storage.FileLogMapper;
import app.io.IoUtils;
import app.util.FileUtils;
import app.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class FavIconController {

    public static final Logger2 LOG = new Logger2("FavIconController");
    public static volatile FavIconController instance;

    public static FavIconController getInstance() {
        if (instance == null) {
            synchronized (FavIconController.class) {
                if (instance == null) {
                    instance = new FavIconController();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when a favicon for this URL already exists, so the first saved icon is kept.
     * Otherwise it writes the bitmap to the temp file and renames it into place; only when the
     * rename fails does it copy the temp file over and delete it.
     */
    public static void saveFavIcon(Context context, String siteUrl, Bitmap favIconBitmap) {
        if (null == siteUrl) return;
        File favIconFile = getFavIconFile(context, siteUrl);
        if (null == favIconFile) return;

        if (!favIconFile.exists()) {
            FileUtils.makeParentDirs(favIconFile);
            File tempFavIcon = getTempFavIconFile(context, siteUrl);
            if (null == tempFavIcon) return;
            if (compressBitmapToTemp(context, siteUrl, favIconBitmap)
                    && !tempFavIcon.renameTo(favIconFile)) {
                try {
                    FileUtils.copyFile(tempFavIcon, favIconFile, false, null);
                    FileUtils.deleteFile(tempFavIcon);
                } catch (IOException e) {
                    LOG.error(null, e);
                }
                LOG.error("Fail to rename file, "
                        + tempFavIcon.getAbsolutePath() + " -> "
                        + favIconFile.getAbsolutePath(), null);
            }
        }
    }

    @NonNull
    public static XorFileInputStream openFavIconStream(Context context, String url)
            throws FileNotFoundException {
        File favIconFile = getFavIconFile(context, url);
        if (null == favIconFile) {
            throw new FileNotFoundException(
                    "Failed to get fav icon file by url host: ".concat(url));
        }
        XorFileInputStream fis = new XorFileInputStream(
                favIconFile.getAbsolutePath());
        // compressBitmapToTemp sets the same key value when writing, and reading needs the two to
        // match.
        fis.key = -102;
        return fis;
    }

    /**
     * Deletes any leftover temp file first and returns false if that delete fails. A null URL or a
     * null temp path also gives false. The stream is closed quietly in finally, even when compress
     * throws.
     */
    public static boolean compressBitmapToTemp(Context context,
            String url, Bitmap iconBitmap) {
        try {
            if (null != url) {
                File tempFavIcon = getTempFavIconFile(context, url);
                if (null != tempFavIcon) {
                    if (tempFavIcon.exists()
                            && !tempFavIcon.delete()) {
                        LOG.error("Fail to delete file, path: "
                                + tempFavIcon.getAbsolutePath(), null);
                        return false;
                    }
                    FileUtils.makeParentDirs(tempFavIcon);
                    XorFileOutputStream outputStream = null;
                    try {
                        outputStream = new XorFileOutputStream(new FileOutputStream(
                                tempFavIcon));
                        outputStream.key = -102;
                        // Bitmap.compress ignores the quality value for PNG, which is lossless.
                        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    } finally {
                        IoUtils.closeQuietly(outputStream);
                    }
                    return true;
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            LOG.error(null, e);
        }

        return true;
    }

    /**
     * For the same URL, this method and getTempFavIconFile give the same 40-character SHA-1 hex
     * name in different folders, which is what lets saveFavIcon rename one into the other.
     */
    public static File getFavIconFile(Context context, String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        String cacheRootPath = StringUtils.join(
                new StringBuilder().append(StoragePaths.getCacheRootDir(context)),
                File.separator, "history_fav_icon");
        File cacheRootDir = new File(cacheRootPath);
        try {
            String sha1Hex = StringUtils.sha1Hex(urlString);
            File sha1File = new File(cacheRootDir, sha1Hex);
            return sha1File;
        } catch (NoSuchAlgorithmException e) {
            LOG.error(null, e);
        } catch (UnsupportedEncodingException e) {
            LOG.error(null, e);
        }
        return null;
    }

    public static File getTempFavIconFile(Context context, String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }

        String cacheRootPath = StringUtils.join(
                new StringBuilder().append(StoragePaths.getCacheRootDir(context)),
                File.separator, "temp_fav_icon");
        File cacheRootDir = new File(cacheRootPath);
        try {
            String sha1Hex = StringUtils.sha1Hex(urlString);
            return new File(cacheRootDir, sha1Hex);
        } catch (NoSuchAlgorithmException e) {
            LOG.error(null, e);
        } catch (UnsupportedEncodingException e) {
            LOG.error(null, e);
        }
        return null;
    }

    /**
     * A missing file is not an error. A failed delete of an existing file is logged through
     * FileLogMapper and the method returns normally.
     */
    public static void deleteFavIcon(Context context, String url) {
        File favIconFile = getFavIconFile(context, url);
        if (favIconFile != null
                && favIconFile.exists()
                && !favIconFile.delete()) {
            FileLogMapper.logFileError(
                    favIconFile,
                    new StringBuilder("Fail to delete fav icon file, path: "),
                    LOG,
                    null);
        }
    }

    /**
     * The folder of the saved favicons of visited sites.
     */
    public String getFavIconCacheDir(Context context) {
        // The same folder that getFavIconFile builds, returned as a string.
        return StoragePaths.getCacheRootDir(context) + File.separator + "history_fav_icon";
    }

    /**
     * The folder of favicons of pages still loading.
     */
    public String getFavIconTempDir(Context context) {
        // The same folder that getTempFavIconFile builds, returned as a string.
        return StoragePaths.getCacheRootDir(context) + File.separator + "temp_fav_icon";
    }
}
