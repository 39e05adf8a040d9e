/*
 * Converts download records into CloudEntry objects for upload. Each entry gets a name, size,
 * local file, parent id and a JSON attributes string, plus a local thumbnail file when one exists
 * or can be made. buildCloudEntries drives the flow: for each task it classifies the file, cleans
 * the name through sanitizeFileName, and either reuses a local thumbnail path or calls
 * saveThumbnail. saveThumbnail loads a bitmap through loadThumbnailBitmap and writes it as JPEG.
 * buildEntry is a lighter variant for one DownloadEntryData that copies the thumbnail URL without
 * fetching it. Because thumbnail work blocks on file I/O and a Glide load, these methods belong on
 * a worker thread.
 */
package app.download2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.drasavik.main.business.download.model.DownloadEntryData;
import com.drasavik.main.business.download.model.DownloadTaskData;

import app.network.MediaThumbs;

import app.support.StoragePaths;

import cloud.alvania.AssociatedFile;
import cloud.alvania.CloudEntry;
import cloud.alvania.LocalFileUri;

import app.log.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;

import app.download3.DownloadManager2;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.CloudFileUtils;
import app.adapters.IntConcat;
import app.adapters.StringConcat;

public final class CloudManager {
    public static final Logger2 logger = new Logger2("CloudManager");

    /**
     * Returns one entry per task in iteration order, and an empty input gives an empty list. A
     * JSONException comes from filling the attributes object.
     */
    public static ArrayList buildCloudEntries(Context context, ArrayList tasks, long parentId) throws JSONException {
        ArrayList cloudEntryArrayList = new ArrayList();
        Iterator tasksIterator = tasks.iterator();
        while (tasksIterator.hasNext()) {
            DownloadTaskData dTaskData = (DownloadTaskData) tasksIterator.next();
            boolean isFromCloud = dTaskData.isFromCloud;
            boolean isVideo = dTaskData.isVideo();
            boolean isImage = CloudFileUtils.isImageMime(dTaskData.url);
            // Category precedence is video first, then image (judged from the url field through
            // isImageMime), then from-cloud, and otherwise 1.
            int category;
            if (isVideo) {
                category = 3;
            } else if (isImage) {
                category = 2;
            } else if (isFromCloud) {
                category = 4;
            } else {
                category = 1;
            }
            CloudEntry cloudEntry = new CloudEntry();
            cloudEntry.name = sanitizeFileName(dTaskData.videoName);
            cloudEntry.type = 2;
            cloudEntry.parentId = parentId;
            cloudEntry.mimeType = dTaskData.url;
            cloudEntry.localFileUri = new LocalFileUri(dTaskData.filePath, dTaskData.totalSize);
            cloudEntry.size = dTaskData.totalSize;
            cloudEntry.uploadDate = System.currentTimeMillis();
            cloudEntry.webUrl = dTaskData.directory;
            cloudEntry.md5 = dTaskData.note;
            JSONObject jSONObject = new JSONObject();
            // Category 1 becomes file_type -1, 2 becomes 1, 3 becomes 2 and 4 becomes 3, so a
            // video gets 2 and an image gets 1.
            jSONObject.put("file_type", category == 1 ? -1 : category == 2 ? 1 : category == 3 ? 2 : 3);
            int resolution = dTaskData.threadCount;
            int width = dTaskData.priority;
            int height = dTaskData.pageIndex;
            // A video gets its resolution with "P" appended, such as 720P, or an empty string when
            // it is 0. Other files get a value such as "640px*480px", or null when either side is
            // 0, and org.json removes a key that is put with null.
            jSONObject.put("file_dimension", (dTaskData.isVideo() ? resolution == 0 ? "" : IntConcat.append(resolution, "P") : (width == 0 || height == 0) ? null : width + "px*" + height + "px"));
            jSONObject.put("last_modified_time", dTaskData.finishTime);
            jSONObject.put("duration", dTaskData.cookie);
            cloudEntry.attributes = jSONObject.toString();
            String thumbnailUrl = dTaskData.localPath;
            String thumbnailPath = null;
            // Non-image files reuse a local thumbnail when present; images get one only when larger than 1 MB.
            if (!CloudFileUtils.isImageMime(dTaskData.url)) {
                // A non-empty value that is not an http or https URL is reused as a local
                // thumbnail path. A remote URL or an empty value makes a fresh thumbnail from the
                // downloaded file.
                if (!TextUtils.isEmpty(thumbnailUrl) && thumbnailUrl != null && !thumbnailUrl.startsWith("http://") && !thumbnailUrl.startsWith("https://")) {
                    thumbnailPath = thumbnailUrl;
                } else {
                    thumbnailPath = saveThumbnail(dTaskData.taskId, dTaskData.startTime, context, dTaskData.filePath);
                }
            } else if (dTaskData.totalSize > 1048576) {
                thumbnailPath = saveThumbnail(dTaskData.taskId, dTaskData.startTime, context, dTaskData.filePath);
            }
            if (!TextUtils.isEmpty(thumbnailPath)) {
                // The chosen path is written back to the download record, then described as one
                // "thumb" associated file sized from the file on disk.
                DownloadManager2.getInstance().updateThumbnailPath(dTaskData.taskId, thumbnailPath);
                AssociatedFile associatedFile = new AssociatedFile();
                associatedFile.url = thumbnailPath;
                File file = new File(thumbnailPath);
                associatedFile.localFileUri = new LocalFileUri(file.getPath(), file.length());
                String mimeType = CloudFileUtils.getMimeType(context, Uri.parse(thumbnailPath));
                // With no detected MIME type, the associated file falls back to image/jpeg, while
                // the attributes record the detected value as it is. The attributes are serialised
                // again because the earlier string lacks thumbnail_mimetype.
                associatedFile.mimeType = TextUtils.isEmpty(mimeType) ? "image/jpeg" : mimeType;
                associatedFile.type2 = "thumb";
                associatedFile.size = file.length();
                jSONObject.put("thumbnail_mimetype", mimeType);
                cloudEntry.attributes = jSONObject.toString();
                cloudEntry.associatedFiles = Collections.singletonList(associatedFile);
            }
            cloudEntryArrayList.add(cloudEntry);
        }
        return cloudEntryArrayList;
    }

    /**
     * Unlike buildCloudEntries, this sets parent id 0, writes no attributes and keeps the
     * thumbnail only as a URL, with no local file, size or MIME type.
     */
    public static CloudEntry buildEntry(DownloadEntryData downloadEntryData) throws JSONException {
        CloudEntry cloudEntry = new CloudEntry();
        cloudEntry.name = sanitizeFileName(downloadEntryData.fileName);
        cloudEntry.type = 2;
        cloudEntry.parentId = 0L;
        cloudEntry.mimeType = downloadEntryData.mimeType;
        cloudEntry.size = downloadEntryData.fileSize;
        cloudEntry.uploadDate = System.currentTimeMillis();
        cloudEntry.localFileUri = new LocalFileUri(downloadEntryData.filePath, downloadEntryData.fileSize);
        String thumbnailUrl = downloadEntryData.thumbnailUrl;
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            AssociatedFile associatedFile = new AssociatedFile();
            associatedFile.url = thumbnailUrl;
            associatedFile.type2 = "thumb";
            cloudEntry.associatedFiles = Collections.singletonList(associatedFile);
        }
        return cloudEntry;
    }

    /**
     * Tries MediaThumbs first and falls back to Glide at original size, since Integer.MIN_VALUE is
     * Glide's original-size marker. get() blocks until the load ends and rethrows a load failure
     * as ExecutionException.
     */
    public static Bitmap loadThumbnailBitmap(Context context, String path) throws ExecutionException, InterruptedException {
        Bitmap createThumbnail = MediaThumbs.createThumbnail(path);
        return createThumbnail == null ? com.bumptech.glide.Glide.with(context).asBitmap().load(path).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get() : createThumbnail;
    }

    /**
     * Only the part before the last dot is cleaned, and the extension is kept untouched. Null or
     * empty names come back unchanged. A dot at index 0 does not start an extension, so ".hidden"
     * loses its dot and becomes "hidden". For example, "a:b.c.mp4" splits into "a:b.c" and ".mp4"
     * and becomes "abc.mp4".
     */
    public static String sanitizeFileName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        int lastIndexOf = name.lastIndexOf(46);
        String extension = "";
        if (lastIndexOf > 0) {
            String baseName = name.substring(0, lastIndexOf);
            extension = name.substring(lastIndexOf);
            name = baseName;
        }
        // Strip full-width parentheses and characters not allowed in file names from the base name
        return StringConcat.concat(name.replaceAll("[（）/\\\\:*?\"<>.|]", ""), extension);
    }

    /**
     * Writes the thumbnail at JPEG quality 100 into the thumbnail directory as taskId_timestamp
     * with no extension, replacing any file of that name. For example, task 42 with timestamp 1000
     * gives <dir>/42_1000. It returns the path, or null after logging when there is no bitmap, the
     * directory can't be made, or loading or writing fails.
     */
    public static String saveThumbnail(long taskId, long timestamp, Context context, String filePath) {
        Logger2 logger = CloudManager.logger;
        try {
            Bitmap loadThumbnailBitmap = loadThumbnailBitmap(context, filePath);
            if (loadThumbnailBitmap == null) {
                logger.error("get thumbnail bitmap failed", null);
                return null;
            }
            String thumbnailDir = StoragePaths.getThumbnailDir(context);
            File file = new File(thumbnailDir);
            if (!file.exists() && !file.mkdirs()) {
                logger.error("get or save thumbnail failed", null);
                return null;
            }
            String thumbnailPath = thumbnailDir + File.separator + taskId + "_" + timestamp;
            file = new File(thumbnailPath);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            loadThumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            return file.getPath();
        } catch (ExecutionException | InterruptedException | IOException e) {
            logger.error("get or save thumbnail failed", e);
            return null;
        }
    }

    /**
     * The type-0 paths of BackgroundPlayStopTask and CountdownCancelTask invoke onFailure.
     */
    public interface Callback {
        void onFailure();

        void onSuccess();
    }
}
