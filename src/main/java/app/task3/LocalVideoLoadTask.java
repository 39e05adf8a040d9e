/*
 * Queries MediaStore for videos, either within one bucket or across all videos, sorted by the
 * mapped sort code. Each row with a non-null path becomes a DownloadItem, and the finished list is
 * posted to the presenter's NotificationView on the main thread. A duration comes from the
 * MediaStore column when it is present and positive, and otherwise from VideoHelper using the file
 * path. The cursor is closed in the finally block, so an exception while reading still releases
 * it, but nothing is posted in that case.
 */
package app.task3;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import model.DownloadItem;
import app.log.MainThreadPoster;
import app.network.MediaThumbs;
import app.network.VideoHelper;
import app.ui.callback2.NotificationView;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

import java.io.File;
import java.util.ArrayList;

public final class LocalVideoLoadTask implements Runnable {
    public final AllLocalVideoListPresenter presenter;
    public final Context context;
    public final long bucketId;
    public final int sortOrder;

    public LocalVideoLoadTask(AllLocalVideoListPresenter presenter, Context context, long bucketId, int sortOrder) {
        this.presenter = presenter;
        this.context = context;
        this.bucketId = bucketId;
        this.sortOrder = sortOrder;
    }

    @Override
    public final void run() {
        int defaultType = AllLocalVideoListPresenter.defaultType;
        ArrayList<DownloadItem> arr = new ArrayList<>();
        long bucketId = this.bucketId;
        Context context = this.context;
        int sortOrder = this.sortOrder;
        MediaThumbs.BaseMediaCursor mediaCursor = null;
        try {
            // Bucket ids 0 and -1 both mean no bucket filter. For example, bucketId 42 binds "42"
            // to bucket_id=?, while -1 queries every external video.
            if (bucketId != 0L && bucketId != -1L) {
                String[] projection = new String[]{"_id", "_data", "duration"};
                String sortOrder2 = MediaThumbs.getSortOrder(sortOrder);
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id=?", new String[]{String.valueOf(bucketId)}, sortOrder2);
                // ContentResolver.query can return null. The list then stays empty, and that empty
                // list is still posted.
                if (cursor != null) {
                    mediaCursor = new MediaThumbs.BaseMediaCursor(cursor);
                }
            } else {
                String sortOrder2 = MediaThumbs.getSortOrder(sortOrder);
                String[] projection = new String[]{"_id", "_data", "duration"};
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder2);
                if (cursor != null) {
                    mediaCursor = new MediaThumbs.BaseMediaCursor(cursor);
                }
            }

            if (mediaCursor != null) {
                Cursor cursor = mediaCursor.cursor;
                if (mediaCursor.moveToFirst()) {
                    do {
                        String path = cursor.getString(mediaCursor.dataIndex);
                        // Rows without a file path are skipped.
                        if (path != null) {
                            File file = new File(path);
                            DownloadItem item = new DownloadItem();
                            item.id = mediaCursor.getId();
                            item.path = path;
                            item.type = 0;
                            item.name = file.getName();
                            // lastModified is read from the file system, and File.lastModified
                            // returns 0 for a file that does not exist.
                            item.lastModified = file.lastModified();
                            long duration;
                            // Without the duration column the value starts at 0, which sends it to
                            // the fallback below.
                            if (mediaCursor.hasDuration) {
                                duration = cursor.getLong(mediaCursor.durationIndex);
                            } else {
                                duration = 0L;
                            }
                            item.duration = duration;
                            // Zero or negative durations are replaced by the value VideoHelper
                            // reads from the file path.
                            if (duration <= 0L) {
                                item.duration = VideoHelper.getVideoDuration(file.getAbsolutePath());
                            }
                            item.mediaType = 2;
                            arr.add(item);
                        }

                    } while (mediaCursor.moveToNext());
                }
            }
        } finally {
            if (mediaCursor != null) {
                mediaCursor.close();
            }
        }
        // The presenter is captured for the lambda, and the view is looked up only when the posted
        // code runs.
        AllLocalVideoListPresenter presenter = this.presenter;
        MainThreadPoster.post(() -> {
            NotificationView view = (NotificationView) presenter.view;
            if (view != null) {
                view.updateNotificationList(arr);
            }
        });
    }
}
