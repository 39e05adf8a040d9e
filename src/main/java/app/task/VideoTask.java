/*
 * Defers one of four single-argument actions as a Runnable, chosen by kind_. Kind 2 restores
 * download tasks by reading every row of the video_download_info table into VideoTaskItem objects.
 * It hands local-type items to the manager's local loader, stores the rest in the items map keyed
 * by URL, and then notifies each change listener. The default branch ends a multi-tap gesture on a
 * VideoCoverView by hiding its indicators, fading out visible overlays and resetting the tap
 * counters.
 */
package app.task;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.inmobi.media.Uk;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

import analytics.AnalyticsTracker;
import app.adapters.EventTracker;
import events.ChangeListener;
import download.LoadListener;
import app.videodownload.VideoDownloadManager;
import download.model.VideoTaskItem;

/**
 * Runs one of several video-related actions, selected by {@code kind_}.
 */
public final class VideoTask implements Runnable {

    public final int kind_;

    public final Object arg0;

    /**
     * The argument comes before the kind; any kind other than 0, 1 and 2 takes the cover-view
     * branch.
     */
    public VideoTask(Object arg0, int kind) {
        kind_ = kind;
        this.arg0 = arg0;
    }

    @Override
    public final void run() {
        switch (kind_) {
            case 0: {
                Uk.b((Uk) arg0);
                break;
            }
            case 1: {
                MaxFullscreenAdImpl.l((MaxFullscreenAdImpl) arg0);
                break;
            }
            case 2: {
                // The task's store is the VideoDownloadManager whose database, items map and
                // change listeners are used below.
                VideoDownloadManager.LoadTask task = (VideoDownloadManager.LoadTask) arg0;
                VideoDownloadManager store = task.store;
                // If the helper returns null, no rows are read and results stays null, so only the
                // listener loop below runs.
                SQLiteDatabase db = store.downloadDb.helper.getReadableDatabase();
                List<VideoTaskItem> results = null;
                if (db != null) {
                    Cursor cursor = null;
                    // results starts as an empty list, so a table with no rows yields zero items
                    // rather than null.
                    results = new ArrayList<VideoTaskItem>();
                    try {
                        // A query whose arguments are all null selects every column of every row,
                        // with no filter and no requested order.
                        cursor = db.query(
                            "video_download_info",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);
                        // moveToFirst is false for an empty result, so the do-while body runs only
                        // when at least one row exists.
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                // Each column is looked up by name with getColumnIndex, so the
                                // mapping from row to fields depends on column names, not their
                                // positions.
                                VideoTaskItem info = new VideoTaskItem(
                                    cursor.getString(cursor.getColumnIndex("video_url")));
                                info.mimeType = cursor.getString(
                                    cursor.getColumnIndex("mime_type"));
                                info.downloadTime = cursor.getLong(
                                    cursor.getColumnIndex("download_time"));
                                info.percent = cursor.getFloat(
                                    cursor.getColumnIndex("percent"));
                                info.state = cursor.getInt(
                                    cursor.getColumnIndex("task_state"));
                                info.type = cursor.getInt(
                                    cursor.getColumnIndex("video_type"));
                                info.downloadSize = cursor.getLong(
                                    cursor.getColumnIndex("cached_length"));
                                info.totalLength = cursor.getLong(
                                    cursor.getColumnIndex("total_length"));
                                info.cachedTs = cursor.getInt(
                                    cursor.getColumnIndex("cached_ts"));
                                info.totalTs = cursor.getInt(
                                    cursor.getColumnIndex("total_ts"));
                                // completed is true only when the stored value is exactly 1; for
                                // example, 0 and 2 both read as false.
                                info.completed = cursor.getInt(cursor.getColumnIndex("completed"))
                                                 == 1;
                                info.filePath = cursor.getString(
                                    cursor.getColumnIndex("file_name"));
                                info.localFile =
                                    cursor.getString(cursor.getColumnIndex("file_path"));
                                info.coverUrl = cursor.getString(
                                    cursor.getColumnIndex("cover_url"));
                                info.coverPath = cursor.getString(
                                    cursor.getColumnIndex("cover_path"));
                                info.title = cursor.getString(
                                    cursor.getColumnIndex("video_title"));
                                info.groupName = cursor.getString(
                                    cursor.getColumnIndex("group_name"));
                                // a task in state 3 without progress is set to state 7
                                if (info.state == 3 &&
                                    Math.abs(info.percent) < 0.0001f) {
                                    // The 0.0001 tolerance treats tiny float progress as none:
                                    // percent 0.00005 turns state 3 into 7, while percent 0.5
                                    // keeps state 3.
                                    info.state = 7;
                                }
                                results.add(info);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        // Any failure while reading discards the partial list by setting results
                        // to null, so no rows are applied, but the listeners are still notified.
                        Log.w("VideoDownloadDatabaseHelper",
                            "getDownloadInfos failed, exception = " + e.getMessage());
                        results = null;
                    } finally {
                        // The cursor is closed whether the read succeeds or fails.
                        if (cursor != null) cursor.close();
                    }
                }

                if (results != null) {
                    for (VideoTaskItem info : results) {
                        int type = info.type;
                        // Type 1 items go to loadLocal with a LoadListener bound to this task only
                        // when a local loader is set; otherwise they are put in the map like any
                        // other item.
                        if (store.localLoader != null && type == 1) {
                            LoadListener listener = new LoadListener(task);
                            store.loadLocal(info, listener);
                        } else {
                            // Items are keyed by url, so if two rows share a URL, only the later
                            // one remains.
                            store.items.put(info.url, info);
                        }
                    }
                }

                // Listeners run after all rows are handled, whether the read succeeded, failed or
                // had no database.
                for (ChangeListener listener : store.changeListeners) {
                    listener.onChanged();
                }

                break;
            }
            default: {
                VideoCoverView obj = (VideoCoverView) arg0;
                VideoCoverView.LOG.debug("exitMultiTapState, mOnGoingMultiTapType: " + obj.onGoingMultiTapType);
                VideoCoverView.MultiTapType type = obj.onGoingMultiTapType;
                // A left tap ends with the backward indicator hidden and a backward event logged,
                // a right tap with the forward ones; a null type skips both.
                if (type == VideoCoverView.MultiTapType.Left) {
                    obj.backwardIndicator.setVisibility(View.INVISIBLE);
                    EventTracker.sendEvent(
                        "result", "backward", AnalyticsTracker.getInstance(), "double_click_action");
                } else if (type == VideoCoverView.MultiTapType.Right) {
                    obj.forwardIndicator.setVisibility(View.INVISIBLE);
                    EventTracker.sendEvent(
                        "result", "forward", AnalyticsTracker.getInstance(), "double_click_action");
                }
                obj.multiTapIndicator.setVisibility(View.INVISIBLE);
                // One fade-out animation is loaded and started on each overlay that is visible.
                Animation fadeOut = AnimationUtils.loadAnimation(obj.context, R.anim.fade_out);
                fadeOut.setStartOffset(0);
                // primaryOverlay must be non-null here, while secondaryOverlay may be null and is
                // checked below; each visible overlay is set to GONE right after its fade starts.
                if (obj.primaryOverlay.getVisibility() == View.VISIBLE) {
                    obj.primaryOverlay.clearAnimation();
                    obj.primaryOverlay.startAnimation(fadeOut);
                    obj.primaryOverlay.setVisibility(View.GONE);
                }
                View v = obj.secondaryOverlay;
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    obj.secondaryOverlay.clearAnimation();
                    obj.secondaryOverlay.startAnimation(fadeOut);
                    obj.secondaryOverlay.setVisibility(View.GONE);
                }
                // Clearing the type and zeroing tapTime and tapCount return the view to its idle
                // state, so the next tap starts a new count.
                obj.onGoingMultiTapType = null;
                obj.tapTime = 0L;
                obj.tapCount = 0;
                break;
            }
        }
    }
}
