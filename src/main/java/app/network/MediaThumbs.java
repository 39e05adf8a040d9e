/*
 * Works with the platform media store and thumbnails for local files. createThumbnail either
 * decodes an image down to a square thumbnail sized by device RAM or asks the platform for a video
 * thumbnail. deleteThumbnail looks up a file's media row by path, first as an image and then as a
 * video, and removes its thumbnail rows and then the media row itself. The query methods read only
 * the first matching row into an ImageInfo or VideoInfo, and the cursor holder classes resolve
 * column indices once per cursor. The two static mode fields are shared; each is set to 1 the
 * first time it is needed and is read by every later call.
 */
package app.network;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import app.sqlite.CursorHolder;
import app.log.ErrorReporter;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.media.MediaItem.ImageInfo;
import app.media.MediaItem.VideoInfo;
import app.util.DeviceUtils;
import app.util.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class MediaThumbs {
    public static final Logger2 LOG = new Logger2(Logger2.decrypt(""));
    /**
     * Sets the image thumbnail size: -1 means unset and becomes 1 on the first image. A value of 1
     * picks 200 or 500 by device RAM, and any other value gives 100.
     */
    public static int imageSizeMode = -1;
    /**
     * Sets the kind passed to createVideoThumbnail: -1 means unset and becomes 1, which is the
     * platform's MINI_KIND.
     */
    public static int videoKind = -1;

    /**
     * Returns null for a null path, an image that fails to decode, or a file whose MIME type is
     * neither image nor video. Images are first decoded to fit 600x600 so that memory stays
     * bounded, then cropped to a centered square of the chosen size.
     */
    public static Bitmap createThumbnail(String p) {
        if (p != null) {
            String mimeType = FileUtils.getMimeType(p);
            if (FileUtils.isImage(mimeType)) {
                Bitmap original = BitmapUtils.decodeSampled(600, 600, p);
                if (original != null) {
                    if (imageSizeMode == -1) {
                        imageSizeMode = 1;
                    }
                    int thumbSize;
                    if (imageSizeMode == 1) {
                        Logger2 deviceLog = DeviceUtils.LOG;
                        // Total RAM picks the size, so a 2 GB device gets 500 and a 768 MB device
                        // gets 200.
                        ActivityManager activityManager = (ActivityManager) MainThreadPoster.context.getSystemService("activity");
                        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(memoryInfo);
                        // Devices with less than 1 GB of RAM get smaller thumbnails
                        if (memoryInfo.totalMem < 1073741824L) {
                            thumbSize = 200;
                        } else {
                            thumbSize = 500;
                        }
                    } else {
                        thumbSize = 100;
                    }
                    try {
                        Bitmap thumb = ThumbnailUtils.extractThumbnail(original, thumbSize, thumbSize);
                        // The 600x600-bounded decode is freed as soon as the thumbnail has been
                        // made.
                        original.recycle();
                        // If cropping returns null, the file is decoded again directly at the
                        // thumbnail size.
                        return thumb != null ? thumb : BitmapUtils.decodeSampled(thumbSize, thumbSize, p);
                    } catch (OutOfMemoryError e) {
                        // After running out of memory, the crop is retried at a fixed 200.
                        // original is recycled only if the first attempt had not already done so.
                        LOG.warnWithException("Create thumbnail for " + p + " out of memory, use 200 as the size", null);
                        Bitmap thumb2 = ThumbnailUtils.extractThumbnail(original, 200, 200);
                        if (!original.isRecycled()) {
                            original.recycle();
                        }
                        return thumb2 != null ? thumb2 : BitmapUtils.decodeSampled(200, 200, p);
                    }
                }
            } else if (FileUtils.isVideo(mimeType)) {
                if (videoKind == -1) {
                    videoKind = 1;
                }
                // The platform builds the video thumbnail itself and may return null for a corrupt
                // or unsupported file.
                return ThumbnailUtils.createVideoThumbnail(p, videoKind);
            }
        }
        return null;
    }

    /**
     * Returns true only when a media-store row for the file was deleted. The image table is
     * searched first by exact _data path, and the video table is searched the same way only when
     * no image matched.
     */
    public static boolean deleteThumbnail(Context ctx, String path) {
        boolean ok;
        boolean ok2;
        ImageInfo image = queryImageInfo(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
        if (image != null) {
            try {
                // Thumbnail rows and the cached thumbnail file are removed before the media row,
                // while the image id is still at hand.
                ctx.getContentResolver().delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id = ?", new String[]{image.id + ""});
                // Kind 1 requests the mini thumbnail; its _data column holds the cached file's
                // path, and that file is deleted from disk if it exists.
                Cursor thumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(ctx.getContentResolver(), image.id, 1, null);
                if (thumbCursor != null) {
                    try {
                        if (thumbCursor.getCount() > 0) {
                            thumbCursor.moveToFirst();
                            String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndex("_data"));
                            if (thumbPath != null) {
                                File file = new File(thumbPath);
                                if (file.exists()) {
                                    FileUtils.deleteFile(file);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // A failure while reading closes the cursor, attaches any close failure as
                        // suppressed, and rethrows. SQLiteException is then caught below; other
                        // exceptions leave the method.
                        try {
                            thumbCursor.close();
                        } catch (Throwable e2) {
                            e.addSuppressed(e2);
                        }
                        throw e;
                    }
                }
                if (thumbCursor != null) {
                    thumbCursor.close();
                }
            } catch (SQLiteException ex) {
                // A database error while cleaning up thumbnails does not stop the image row from
                // being deleted below.
                ErrorReporter.getInstance().reportError(ex);
                LOG.error(null, ex);
            }
            try {
                // Deletes the row by its id URI, and a positive count of removed rows is the
                // result.
                ok2 = ctx.getContentResolver().delete(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(image.id)), null, null) > 0;
            } catch (SecurityException ex2) {
                LOG.error(null, ex2);
                // If deleting by id is refused with a SecurityException, the delete is retried on
                // the collection URI with a path selection.
                ok2 = ctx.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{image.path}) > 0;
            }
            return ok2;
        }
        // Reached only when no image row matched the path.
        VideoInfo vf = queryVideoByPath(ctx, path);
        if (vf == null) {
            return false;
        }
        ContentResolver cr = ctx.getContentResolver();
        String[] strArr = new String[1];
        strArr[0] = vf.id + "";
        // Errors from this thumbnail delete are not caught here, so they reach the caller before
        // the video row is removed.
        cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id = ?", strArr);
        try {
            ok = ctx.getContentResolver().delete(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(vf.id)), null, null) > 0;
        } catch (SecurityException ex3) {
            LOG.error(null, ex3);
            ok = ctx.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{vf.path}) > 0;
        }
        return ok;
    }

    /**
     * Returns an ImageInfo holding only the id and path of the first row that matches the
     * selection. It returns null when the URI is null, nothing matches, or the query throws;
     * errors are sent to ErrorReporter. A missing column leaves that field at its default value.
     */
    public static ImageInfo queryImageInfo(Context ctx, Uri contentUri, String selection, String[] selectionArgs) {
        if (contentUri != null) {
            String[] projection = {"", "_data", "mime_type", "_size", "_display_name", MediaStore.Images.ImageColumns.ORIENTATION, "date_added"};
            try {
                Cursor c = ctx.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
                if (c != null) {
                    try {
                        if (c.moveToNext()) {
                            ImageInfo imageInfo = new ImageInfo();
                            int idIndex = c.getColumnIndex("");
                            if (idIndex >= 0) {
                                imageInfo.id = c.getLong(idIndex);
                            }
                            Uri imageUri = Uri.withAppendedPath(contentUri, String.valueOf(imageInfo.id));
                            int pathIndex = c.getColumnIndex("_data");
                            if (pathIndex >= 0) {
                                imageInfo.path = c.getString(pathIndex);
                            }
                            int mimeTypeIndex = c.getColumnIndex("mime_type");
                            if (mimeTypeIndex >= 0) {
                                c.getString(mimeTypeIndex);
                            }
                            int sizeIndex = c.getColumnIndex("_size");
                            if (sizeIndex >= 0) {
                                c.getLong(sizeIndex);
                            }
                            int nameIndex = c.getColumnIndex("_display_name");
                            if (nameIndex >= 0) {
                                c.getString(nameIndex);
                            }
                            int orientationIndex = c.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                            if (orientationIndex >= 0) {
                                c.getInt(orientationIndex);
                            }
                            int dateIndex = c.getColumnIndex("date_added");
                            if (dateIndex >= 0) {
                                c.getLong(dateIndex);
                            }
                            // On a match the cursor is closed before returning; when no row
                            // exists, control falls through to the close below.
                            c.close();
                            return imageInfo;
                        }
                    } catch (Throwable e) {
                        try {
                            c.close();
                        } catch (Throwable e2) {
                            e.addSuppressed(e2);
                        }
                        throw e;
                    }
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception ex) {
                // Any exception, including one thrown by the query itself, is reported and turns
                // into a null result.
                ErrorReporter.getInstance().reportError(ex);
            }
        }
        return null;
    }

    /**
     * Maps a sort code to an ORDER BY clause for media queries; for example, 2 gives names in
     * ascending order and 7 puts the newest additions first. Codes outside 0 to 7 return null,
     * which leaves the provider's default order in place.
     */
    public static String getSortOrder(int sortType) {
        switch (sortType) {
            case 0:
                return "date_modified DESC";
            case 1:
                return "date_modified ASC";
            case 2:
                return "_display_name ASC";
            case 3:
                return "_display_name DESC";
            case 4:
                return "_size DESC";
            case 5:
                return "";
            case 6:
                return "date_added ASC";
            case 7:
                return "date_added DESC";
            default:
                return null;
        }
    }

    /**
     * Looks up a video by exact _data path with no sort order. The path is passed as a selection
     * argument rather than placed in the SQL text.
     */
    public static VideoInfo queryVideoByPath(Context ctx, String filePath) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return queryVideoInfo(ctx, "_data=?", null, new String[]{filePath});
    }

    /**
     * Reads rows the same way as queryImageInfo, but is fixed to the external video collection and
     * takes a sort order from the caller, so the first row in that order is the one returned.
     * Failures are only logged, and the method returns null.
     */
    public static VideoInfo queryVideoInfo(Context ctx, String selection, String sortOrder, String[] selectionArgs) {
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (contentUri != null) {
            String[] projection = {"", "_data", "mime_type", "_size", "_display_name", MediaStore.Video.VideoColumns.MINI_THUMB_MAGIC, "date_added", "duration"};
            try {
                Cursor c = ctx.getContentResolver().query(contentUri, projection, selection, selectionArgs, sortOrder);
                if (c != null) {
                    try {
                        if (c.moveToNext()) {
                            VideoInfo videoInfo = new VideoInfo();
                            int idIndex = c.getColumnIndex("");
                            if (idIndex >= 0) {
                                videoInfo.id = c.getLong(idIndex);
                            }
                            Uri uri = contentUri.buildUpon().appendPath(String.valueOf(videoInfo.id)).build();
                            int pathIndex = c.getColumnIndex("_data");
                            if (pathIndex >= 0) {
                                videoInfo.path = c.getString(pathIndex);
                            }
                            int mimeTypeIndex = c.getColumnIndex("mime_type");
                            if (mimeTypeIndex >= 0) {
                                c.getString(mimeTypeIndex);
                            }
                            int sizeIndex = c.getColumnIndex("_size");
                            if (sizeIndex >= 0) {
                                c.getLong(sizeIndex);
                            }
                            int nameIndex = c.getColumnIndex("_display_name");
                            if (nameIndex >= 0) {
                                c.getString(nameIndex);
                            }
                            int dateIndex = c.getColumnIndex("date_added");
                            if (dateIndex >= 0) {
                                c.getLong(dateIndex);
                            }
                            int durationIndex = c.getColumnIndex("duration");
                            if (durationIndex >= 0) {
                                c.getLong(durationIndex);
                            }
                            c.close();
                            return videoInfo;
                        }
                    } catch (Throwable e) {
                        try {
                            c.close();
                        } catch (Throwable e2) {
                            e.addSuppressed(e2);
                        }
                        throw e;
                    }
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e3) {
                LOG.error(null, e3);
            }
        }
        return null;
    }

    /**
     * Asks the media scanner to index one file. The call returns before scanning finishes. A null
     * MIME type lets the scanner infer the type from the file extension, and MediaScanListener
     * receives the completion callback.
     */
    public static void scanFile(Context ctx, final File filepath) {
        List<File> files = Collections.singletonList(filepath);
        if (files == null) {
            return;
        }
        files.size();
        String[] paths = new String[files.size()];
        int i = 0;
        for (File file : files) {
            int i2 = i + 1;
            paths[i] = file.getPath();
            i = i2;
        }
        LOG.info("scanFiles, size: " + files.size());
        MediaScannerConnection.scanFile(ctx, paths, null, new MediaScanListener());
    }

    /**
     * Wraps a media cursor and resolves column positions once, so reading each row avoids lookups
     * by name; a missing column gives an index of -1.
     */
    public static class BaseMediaCursor extends CursorHolder {
        public final int idIndex;
        public final int dataIndex;
        public final int durationIndex;
        public final boolean hasDuration = true;

        public BaseMediaCursor(Cursor cursor) {
            super(cursor);
            this.idIndex = cursor.getColumnIndex("");
            this.dataIndex = cursor.getColumnIndex("_data");
            this.durationIndex = cursor.getColumnIndex("duration");
        }

        @Override
        public final long getId() {
            // Reads the id of the current row, so the cursor must already be positioned on a row.
            return this.cursor.getLong(this.idIndex);
        }
    }

    /**
     * Adds bucket name and bucket id positions for cursors whose projection includes those
     * columns.
     */
    public static final class BucketCursor extends BaseMediaCursor {
        public final int bucketNameIndex;
        public final int bucketIdIndex;

        public BucketCursor(Cursor cursor) {
            super(cursor);
            this.bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
            this.bucketIdIndex = cursor.getColumnIndex("bucket_id");
        }
    }

    /**
     * Reads per-bucket summary rows; the query must supply a column named FileCount, or
     * fileCountIndex is -1.
     */
    public static final class BucketSummaryCursor extends CursorHolder {
        public final int bucketIdIndex;
        public final int bucketNameIndex;
        public final int fileCountIndex;

        public BucketSummaryCursor(Cursor cursor) {
            super(cursor);
            this.bucketIdIndex = cursor.getColumnIndex("bucket_id");
            this.bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
            this.fileCountIndex = cursor.getColumnIndex("FileCount");
        }
    }
}
