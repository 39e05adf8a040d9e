/*
 * Chooses how an ImageView gets its thumbnail: bundled default icons by file kind, Glide loads
 * from a URL, a local Uri or a File, or custom Glide keys (CloudSignatureKey, CloudFileKey) for
 * remote and video items. loadThumbnail for a DownloadItem checks, in order, audio, thumbnail URL,
 * extras and finally the local Uri. The extras path defers its load to a ThumbnailLoadTask passed
 * to MainThreadPoster.post. loadMediaThumbnail handles images and videos by MIME type and
 * otherwise sets a type icon directly.
 */
package app.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.io.File;

import app.cloud.key.CloudFileKey;
import app.cloud.key.CloudSignatureKey;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.util.CloudFileUtils;
import app.util.FileUtils;
import model.DownloadItem;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ThumbnailHelper {

    public final static Logger2 log = new Logger2("ThumbnailHelper");

    /**
     * Image is checked before video, and each matches on either the file name or the MIME type;
     * anything unmatched gets the unknown-file icon.
     */
    public static Drawable getDefaultThumbnail(Context context, String fileName, String mimeType) {
        int drawableId;
        if (FileUtils.isImage(fileName) ||
                CloudFileUtils.isImage(mimeType)) {
            drawableId = R.drawable.ic_default_picture;
        } else if (FileUtils.isVideo(fileName) ||
                CloudFileUtils.isVideo(mimeType)) {
            drawableId = R.drawable.ic_default_video_without_border;
        } else {
            drawableId = R.drawable.ic_default_unknown;
        }

        return context.getDrawable(drawableId);
    }

    public static void loadThumbnail(Context context, DownloadItem item, ImageView view) {

        boolean isAudio = item.isAudio;
        Uri uri = item.uri;
        BaseBundle extra = item.extras;
        String thumbnail = item.thumbnailUrl;

        // The first matching branch wins, so an audio item that also has a thumbnail URL still
        // shows the audio icon.
        if (isAudio) {
            // audio
            log.debug("Media is audio, load audio thumbnail.");
            view.setImageResource(R.drawable.ic_default_audio);
        } else if (!TextUtils.isEmpty(thumbnail)) {
            // thumbnail url
            log.debug("Media has thumbnail url, load thumbnail url.");
            // Remote thumbnail URLs load at low priority without animation, with the default video
            // thumbnail as both placeholder and error image.
            Glide.with(context)
                    .load(thumbnail)
                    .centerCrop()
                    .priority(Priority.LOW)
                    .dontAnimate()
                    .placeholder(R.drawable.ic_vector_video_thumbnail_default)
                    .error(R.drawable.ic_vector_video_thumbnail_default)
                    .into(view);
        } else if (extra != null) {
            log.debug("Media has ExtraJsonStr, load remote thumbnail.");

            // Without a Uri there is no file key, so the default thumbnail is shown instead.
            if (uri == null) {
                view.setImageResource(R.drawable.ic_vector_video_thumbnail_default);
                return;
            }

            String fileKey = uri.toString();
            boolean isPreview = extra.getBoolean("");
            String extraJsonString = extra.getString("refererListStr");


            // The key bundles the Uri string, cache path, referer list string and preview flag for
            // Glide to load.
            CloudSignatureKey request = new CloudSignatureKey(fileKey, item.cachePath,
                    extraJsonString, isPreview);

            Runnable task = new ThumbnailLoadTask(context, request, view);
            MainThreadPoster.post(task);



        } else {
            log.debug("local file, load local thumbnail.");
            // Local files load at high priority and, unlike the URL branch, without dontAnimate.
            Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.ic_vector_video_thumbnail_default)
                    .error(R.drawable.ic_vector_video_thumbnail_default)
                    .into(view);
        }
    }

    /** An album cover: the cover task's thumbnail file, else its URL's type icon. */
    public static void loadThumbnail(Context context, ImageView view, String localPath, String url,
                                     long taskId, String mimeType, long beginTime, int defaultIconId) {
        // The URL fills the saveName argument, beginTime fills createTime, and the file size is
        // passed as 0.
        loadMediaThumbnail(context, view, localPath, mimeType, beginTime, url, 0L, defaultIconId);
    }

    public static void loadMediaThumbnail(Context context, ImageView view,
                                          String filePath, String mimeType,
                                          long createTime, String saveName, long fileSize,
                                          int defaultIconId) {
        RequestBuilder<Drawable> glide = null;
        int loadIconId = defaultIconId;

        if (!TextUtils.isEmpty(filePath) && mimeType != null) {
            if (mimeType.startsWith("image/")) {
                glide = Glide.with(context).load(new File(filePath));
                loadIconId = R.drawable.ic_default_picture;
            } else if (CloudFileUtils.isVideo(mimeType)) {
                CloudFileKey cloudFileKey = new CloudFileKey(createTime, mimeType, filePath, fileSize, saveName);
                glide = Glide.with(context).load(cloudFileKey);
                loadIconId = R.drawable.ic_default_video_without_border;
            }

            if (glide != null) {
                glide.centerCrop()
                        .priority(Priority.HIGH)
                        .error(loadIconId)
                        .into(view);
                return;
            }
        }

        // Reached for an empty path or a type that is neither image nor video. A known MIME type
        // gets its icon from getDefaultThumbnail, so defaultIconId is used only when mimeType is
        // null. Example: "application/pdf" with a path set skips Glide and lands here.
        if (mimeType != null) {
            String fileName = FileUtils.getFileNameFromMime(mimeType);
            Drawable icon = getDefaultThumbnail(context, fileName, mimeType);
            if (icon != null) {
                view.setImageDrawable(icon);
            }
        } else {
            view.setImageResource(defaultIconId);
        }
    }
}
