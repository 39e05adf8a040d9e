/*
 * Collects download statistics and sends them as analytics events. It queries tasks in state 13
 * and counts playable entries and image entries, along with how many of each have an opened value
 * of 0. It sends the video, image and total counts as range labels from DetectUrlTracker, plus
 * unread-rate buckets when there are enough items. A second query counts locked tasks in the same
 * state and reports that number. Each cursor is closed on both the normal and the failing path,
 * and close errors are attached as suppressed.
 */
package app.task3;

import android.database.Cursor;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import browser.DetectUrlTracker;
import app.download.database.DownloadTaskCursor;
import app.download.database.DownloadTaskDao;
import app.download3.DownloadManager2;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.util.CloudFileUtils;
import com.drasavik.main.ui.presenter.MainPresenter;

import java.util.HashMap;

public final class DownloadStatsReport implements Runnable {
    @Override
    public final void run() {
        Logger2 LOG = MainPresenter.LOG;
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadTaskDao.DownloadTaskQuery taskQuery = new DownloadTaskDao.DownloadTaskQuery();
        // Only tasks whose state equals 13 are counted, and the vault query below reuses the same
        // filter.
        taskQuery.states = new int[]{13};
        DownloadTaskDao dao = manager.taskDao;
        DownloadTaskCursor query = dao.query(taskQuery);
        Cursor cursor = query.cursor;

        int videoCount;
        int unreadVideoCount;
        int imageCount;
        int unreadImageCount;
        int totalCount;
        try {
            if (query.moveToFirst()) {
                videoCount = 0;
                unreadVideoCount = 0;
                imageCount = 0;
                unreadImageCount = 0;
                do {
                    String mimeType = query.getMimeType();
                    // The video and image checks are independent, so one row can raise both
                    // tallies.
                    if (query.isPlayable()) {
                        videoCount++;
                        // An opened value of 0 counts the item as unread.
                        if (cursor.getInt(query.openedColumn) == 0) {
                            unreadVideoCount++;
                        }
                    }
                    if (CloudFileUtils.isImageMimeType(mimeType)) {
                        imageCount++;
                        if (cursor.getInt(query.openedColumn) == 0) {
                            unreadImageCount++;
                        }
                    }
                } while (query.moveToNext());
                // totalCount is the cursor's row count, so it also includes rows that are neither
                // video nor image.
                totalCount = query.getCount();
            } else {
                totalCount = 0;
                videoCount = 0;
                unreadVideoCount = 0;
                imageCount = 0;
                unreadImageCount = 0;
            }
        } catch (Throwable error) {
            try {
                query.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        query.close();

        DetectUrlTracker detectUrlTracker = DetectUrlTracker.getInstance();
        String[] sizeRanges = detectUrlTracker.sizeRanges;
        DetectUrlTracker.LOG.debug("sendDownloadTaskData");
        // Counts are sent as labels from getSizeRange rather than as raw numbers.
        String videoCountRange = DetectUrlTracker.getSizeRange(videoCount);
        String imageCountRange = DetectUrlTracker.getSizeRange(imageCount);
        String totalCountRange = DetectUrlTracker.getSizeRange(totalCount);

        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("count", videoCountRange);
        tracker.trackEvent("all_video_count", params);

        AnalyticsTracker tracker1 = AnalyticsTracker.getInstance();
        HashMap<String, Object> params1 = new HashMap<>();
        params1.put("count", imageCountRange);
        tracker1.trackEvent("all_image_count", params1);
        EventTracker.sendEvent("count", totalCountRange, AnalyticsTracker.getInstance(), "all_file_count");

        int size;
        // Unread rates are reported only above 5 videos or 10 images, so smaller libraries send no
        // rate event.
        if (videoCount > 5) {
            // The unread percentage is divided by 5 and truncated to an index into sizeRanges. For
            // example, 3 unread of 12 videos gives 300/12 = 25.0, then 25/5 = 5, so sizeRanges[5]
            // is sent. If the index is past the end of the array, "0" is sent instead.
            size = (int)((double)(unreadVideoCount * 100) / videoCount / 5.0);
            EventTracker.sendEvent("count", size < sizeRanges.length ? sizeRanges[size] : "0", AnalyticsTracker.getInstance(), "video_unread_rate");
        }
        if (imageCount > 10) {
            size = (int)((double)(unreadImageCount * 100) / imageCount / 5.0);
            EventTracker.sendEvent("count", size < sizeRanges.length ? sizeRanges[size] : "0", AnalyticsTracker.getInstance(), "image_unread_rate");
        }

        DownloadTaskDao.DownloadTaskQuery vaultQuery = new DownloadTaskDao.DownloadTaskQuery();
        vaultQuery.states = new int[]{13};
        // locked = 1 limits this query to locked items. Only the row count is reported, so the
        // sort order does not change the result.
        vaultQuery.locked = 1;
        vaultQuery.sortOrder = ConfigPrefs.getSortType(manager.appContext);
        DownloadTaskCursor vaultCursor = dao.query(vaultQuery);
        try {
            int vaultCount;
            // When moveToFirst returns false there are no rows, so the count is set to 0.
            if (vaultCursor.moveToFirst()) {
                vaultCount = vaultCursor.getCount();
            } else {
                vaultCount = 0;
            }

            DetectUrlTracker.getInstance();
            DetectUrlTracker.LOG.debug("sendVaultDownloadTaskData. vaultNum = " + vaultCount);
            EventTracker.sendEvent("count", DetectUrlTracker.getSizeRange(vaultCount), AnalyticsTracker.getInstance(), "all_file_count_in_vault");
        } catch (Throwable error) {
            try {
                vaultCursor.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }

            throw error;
        }

        vaultCursor.close();
    }
}
