/*
 * Runnable that does one of two jobs chosen by type. Type 0 builds the grouped select list for
 * ImageAndVideoDownloadSelectPresenter. It copies the DownloadItems recorded for the page url and
 * sorts them, then checks the download_task table for whether each is already downloaded or in
 * progress. It groups consecutive items that share a nonzero timestamp, sorts the groups and their
 * items, and posts the result to the main thread, or posts a no-results task when there are no
 * entries. Any other type notifies a SelectionAdapter's change listener and then the completion
 * callback. The database queries run on the calling thread.
 */
package app.task3;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.applovin.impl.na_2;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import app.ads.recycler.SelectionAdapter;
import app.download.database.DownloadTaskDao;
import app.download3.DownloadEvents;
import app.log.MainThreadPoster;

import links.AppTypeMapper;
import status.StatusNameUtils;
import app.util.ListUtils;
import model.DownloadItem;
import app.download5.DownloadTaskCounter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 可复用任务类，通过 type 区分不同任务
 */
public final class DownloadSelectTask implements Runnable {

    public final int type; // 任务类型标识
    public final Object target; // 任务目标对象
    public final Object payload; // 任务参数

    public DownloadSelectTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Type 0 expects target to be the presenter and payload the page url, which may be null or
        // empty. Every other type expects a SelectionAdapter and a SelectionActionCallback.
        switch (type) {
            case 0:
                // 处理 ImageAndVideoDownloadSelectPresenter 相关任务
                ImageAndVideoDownloadSelectPresenter presenter = (ImageAndVideoDownloadSelectPresenter) target;
                String url = (String) payload;
                DownloadEvents downloadSettings = presenter.downloadSettings;
                // getClass() only forces a null check on downloadSettings before its map is
                // touched.
                downloadSettings.getClass();
                ArrayList entriesForKey = null;
                // A null or empty url skips the lookup, leaving entriesForKey null and leading to
                // the no-results branch.
                if (!TextUtils.isEmpty(url)) {
                    HashMap entryMap = downloadSettings.entriesByKey;
                    // The values are copied into a new list while holding the map's lock. Sorting
                    // and querying below then work on a list other threads can't change; the inner
                    // map's keys are dropped.
                    synchronized (entryMap) {
                        Map entries = (Map) downloadSettings.entriesByKey.get(url);
                        if (entries != null) {
                            entriesForKey = new ArrayList(entries.values());
                        }
                    }
                }
                ArrayList items = new ArrayList();
                if (entriesForKey != null && !entriesForKey.isEmpty()) {
                    // Grouping below only merges neighbours with equal timestamps, so the order
                    // set here decides which items can share a group.
                    Collections.sort(entriesForKey, new ImageVideoTimeComparator());
                    Iterator iterator1 = entriesForKey.iterator();
                    while (iterator1.hasNext()) {
                        Object item1 = iterator1.next();
                        DownloadItem m3u8File = (DownloadItem) item1;
                        String videoUrl = m3u8File.url;
                        // Items without a url are dropped and never become select items.
                        if (videoUrl == null) {
                            continue;
                        }
                        ImageAndVideoDownloadSelectPresenter.SelectItem selectItem = new ImageAndVideoDownloadSelectPresenter.SelectItem();
                        // fileSize starts at -1 and is overwritten with a matching row's _id when
                        // one is found, so it ends up holding a row id, not a byte count.
                        selectItem.fileSize = -1;
                        selectItem.info = m3u8File;
                        // taskDao may be null, in which case every lookup is skipped and the item
                        // stays neither visible nor selected.
                        DownloadTaskCounter taskManager = presenter.taskManager.taskDao;

                        long downloadCompletedTask = -1;
                        if (taskManager != null) {
                            // 按地址查询已完成或进行中的任务
                            SQLiteDatabase db = taskManager.dbHelper.getReadableDatabase();
                            // States 4, 3 and 12 are mapped through StatusNameUtils and bound into
                            // the IN placeholders. args[0] is the url, so the array needs 1 + 3
                            // slots.
                            int[] states = {4, 3, 12};
                            String inClause = DownloadTaskDao.buildPlaceholders(states);
                            String[] args = new String[4];
                            args[0] = videoUrl;
                            for (int i = 0; i < 3; i++) {
                                args[i + 1] = String.valueOf(StatusNameUtils.getStatusValue(states[i]));
                            }
                            // Try-with-resources closes the cursor. An SQLException is logged and
                            // the lookup counts as not found, leaving -1.
                            try (Cursor cursor = db.query("download_task", new String[]{"_id"},
                                    "url = ? AND state IN " + inClause, args, null, null, null)) {
                                // Only the first matching row's _id is used; further matches are
                                // ignored.
                                if (cursor != null && cursor.moveToFirst()) {
                                    downloadCompletedTask = cursor.getLong(0);
                                }
                            } catch (SQLException e) {
                                DownloadTaskDao.logger.error("queryIfDownloadedByUrl error: " + e.getMessage(), null);
                            }
                        }
                        // The name-based fallback runs only when the url lookup found nothing.
                        if (downloadCompletedTask < 0) {
                            String videoName = m3u8File.name;
                            String referer = m3u8File.webUrl;
                            // Name, referer and quality matching is skipped when the referer is
                            // missing or contains "facebook.com/"; such entries match by url only.
                            if (referer != null && !referer.contains("facebook.com/")) {
                                int quality = m3u8File.quality;
                                downloadCompletedTask = -1;
                                if (taskManager != null) {
                                    SQLiteDatabase db = taskManager.dbHelper.getReadableDatabase();
                                    int[] states = {4, 3, 12};
                                    String selection = "name LIKE ? AND web_url = ? AND quality = ? AND state IN "
                                            + DownloadTaskDao.buildPlaceholders(states);
                                    String[] args = new String[6];
                                    // The name is matched as a prefix: for name "clip" the pattern
                                    // is "clip%", so a stored name "clip_720" also matches, and
                                    // LIKE treats "_" and "%" inside the name as wildcards too.
                                    args[0] = videoName + "%";
                                    args[1] = referer;
                                    args[2] = String.valueOf(quality);
                                    for (int i = 0; i < 3; i++) {
                                        args[i + 3] = String.valueOf(StatusNameUtils.getStatusValue(states[i]));
                                    }
                                    // The finally closes the cursor on every path, including when
                                    // query throws.
                                    Cursor cursor = null;
                                    try {
                                        cursor = db.query("download_task", new String[]{"_id"}, selection, args,
                                                null, null, null);
                                        if (cursor != null && cursor.moveToFirst()) {
                                            downloadCompletedTask = cursor.getLong(0);
                                        }
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }
                        }

                        // A second, separate lookup for state 9 decides selection. Like the first,
                        // it tries the url and then, when the referer qualifies, name prefix,
                        // referer and quality.
                        DownloadTaskCounter taskCounter = presenter.taskManager.taskDao;
                        long downloadCompletedTaskById = -1;
                        if (taskCounter != null) {
                            // 按地址查询状态为 9 的任务
                            SQLiteDatabase db = taskCounter.dbHelper.getReadableDatabase();
                            // Here state 9 is bound directly as its number instead of being mapped
                            // through StatusNameUtils like the states above.
                            try (Cursor cursor = db.query("download_task", new String[]{"_id"},
                                    "url = ? AND state = ?", new String[]{videoUrl, String.valueOf(9)},
                                    null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    downloadCompletedTaskById = cursor.getLong(0);
                                }
                            } catch (SQLException e) {
                                DownloadTaskDao.logger.error("queryIfDownloadedByUrl error: " + e.getMessage(), null);
                            }
                        }
                        if (downloadCompletedTaskById < 0) {
                            String videoName = m3u8File.name;
                            String referer = m3u8File.webUrl;
                            downloadCompletedTaskById = -1;
                            if (referer != null && !referer.contains("facebook.com/")) {
                                int quality = m3u8File.quality;
                                if (taskCounter != null) {
                                    SQLiteDatabase db = taskCounter.dbHelper.getReadableDatabase();
                                    String[] args = {videoName + "%", referer, String.valueOf(quality),
                                            String.valueOf(9)};
                                    try (Cursor cursor = db.query("download_task", new String[]{"_id"},
                                            "name LIKE ? AND web_url = ? AND quality = ? AND state = ?",
                                            args, null, null, null)) {
                                        if (cursor != null && cursor.moveToFirst()) {
                                            downloadCompletedTaskById = cursor.getLong(0);
                                        }
                                    } catch (SQLException e) {
                                        DownloadTaskDao.logger.error("queryIfDownloaded error: " + e.getMessage(), null);
                                    }
                                    if (downloadCompletedTaskById < 0) {
                                        downloadCompletedTaskById = -1;
                                    }
                                }
                            }
                        }
                        // A match in states 4, 3 or 12 makes the item visible, and a state 9 match
                        // also selects it. Because the state 9 check runs second, its id wins
                        // fileSize. For example, matches with ids 12 and 40 give visible, selected
                        // and fileSize 40.
                        if (downloadCompletedTask >= 0) {
                            selectItem.visible = true;
                            selectItem.fileSize = downloadCompletedTask;
                        }
                        if (downloadCompletedTaskById >= 0) {
                            selectItem.selected = true;
                            selectItem.fileSize = downloadCompletedTaskById;
                        }
                        items.add(selectItem);
                    }
                    // Groups consecutive items by timestamp. Timestamps 5, 5, 7 give groups [5, 5]
                    // and [7], while zero timestamps never merge, so 0, 0 gives two groups.
                    ArrayList groupedItems = new ArrayList();
                    Iterator iterator2 = items.iterator();
                    // Starting at 0, together with the nonzero check, makes the first item always
                    // open a new group, so there is always a group to add to.
                    long lastTime = 0;
                    while (iterator2.hasNext()) {
                        Object item2 = iterator2.next();
                        ImageAndVideoDownloadSelectPresenter.SelectItem selectItem2 = (ImageAndVideoDownloadSelectPresenter.SelectItem) item2;
                        DownloadItem task = selectItem2.info;
                        if (task.timestamp == lastTime && task.timestamp != 0) {
                            ((ImageAndVideoDownloadSelectPresenter.SelectionGroup) ListUtils.get(1,groupedItems)).items.add(selectItem2);
                        } else {
                            ImageAndVideoDownloadSelectPresenter.SelectionGroup selectionGroup = new ImageAndVideoDownloadSelectPresenter.SelectionGroup();
                            selectionGroup.items.add(selectItem2);
                            groupedItems.add(selectionGroup);
                            lastTime = task.timestamp;
                        }
                    }
                    int type = 0;
                    if (url != null) {
                        // url can't be null here, since a null url leaves no entries, so type
                        // always comes from getLinkType. Types 1 to 4 sort groups with
                        // ImageAlbumFirstItemComparator and every other type uses
                        // DownloadTimeSizeComparator.
                        type = AppTypeMapper.getLinkType(url);
                    }
                    if (type == 1 || type == 4 || type == 3 || type == 2) {
                        Collections.sort(groupedItems, new ImageAlbumFirstItemComparator());
                    } else {
                        Collections.sort(groupedItems, new DownloadTimeSizeComparator());
                    }
                    Iterator iterator3 = groupedItems.iterator();
                    while (iterator3.hasNext()) {
                        Object group = iterator3.next();
                        // Group order is settled first; sorting items inside each group never
                        // moves an item to another group.
                        Collections.sort(((ImageAndVideoDownloadSelectPresenter.SelectionGroup) group).items, new DownloadTaskStatusComparator());
                    }
                    // Returning here skips the no-results post. If every entry lacked a url, this
                    // still posts an empty group list rather than taking the no-results branch.
                    MainThreadPoster.post(new SelectResultsRunnable(3, presenter, groupedItems));
                    return;
                }
                // Reached only when there were no entries for the url: the url was empty, it had
                // no entry map, or its map was empty.
                ImageAndVideoDownloadSelectPresenter.LOG.debug("No download video results");
                MainThreadPoster.post(new na_2(presenter, 1));
                return;
            default:
                SelectionAdapter adapter = (SelectionAdapter) target;
                SelectionAdapter.SelectionActionCallback callback = (SelectionAdapter.SelectionActionCallback) payload;
                SelectionAdapter.SelectionChangeListener listener = adapter.changeListener;
                // The listener is optional, but the callback is not: a null payload throws only
                // after the listener has already been notified.
                if (listener != null) {
                    listener.onSelectionChanged();
                }
                callback.onComplete();
                return;
        }
    }
}
