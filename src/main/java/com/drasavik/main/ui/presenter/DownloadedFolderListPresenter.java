/*
 * Presenter for the list of downloaded-media albums. LoadAlbumsTask builds the list in the
 * background: three built-in albums come first (favorites, recently downloaded, recently played),
 * then every stored album. The presenter registers with EventBus on attach. Completed downloads
 * and license changes both go to the reloader, whose consumer is bound to this presenter. Lookups,
 * renames and deletes each run as their own job. onViewAttached must run before onDetached,
 * because detaching destroys the reloader that attaching creates.
 */
package com.drasavik.main.ui.presenter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drasavik.main.model.Album;
import com.drasavik.main.model.AlbumWithCoverTask;
import com.drasavik.main.service.SyncToSystemAlbumWorker;

import app.billing2.LicenseStatusChangedEvent;
import app.download.database.DownloadTaskDao;

import app.download3.DownloadManager2;
import app.log.TaskExecutor;
import app.log.BounceReducer;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import model.SortParams;
import app.download5.DownloadTaskCounter;

import app.support.AlbumController;
import app.support.ConfigPrefs;

import app.task2.AlbumDeleteTask;
import app.task2.DownloadCopyTask;

import app.task3.AlbumLookupTask;
import app.task3.AlbumRenameTask2;
import app.task3.FolderRefreshConsumer;

import app.ui.callback2.AlbumListView;
import app.ui.callback2.AlbumListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mvp.BasePresenter;

import wdownloader.webpage.picture.saver.video.downloader.R;

import java.util.ArrayList;

public class DownloadedFolderListPresenter extends BasePresenter<AlbumListView>
        implements AlbumListener {
    public static final Logger2 logger = Logger2.forClass(DownloadedFolderListPresenter.class);

    /**
     * Set at attach time and read by LoadAlbumsTask on a background thread.
     */
    public AlbumController albumStore;
    /**
     * Holds only the most recent load; each rawLoadData call replaces it.
     */
    public LoadAlbumsTask loadTask;
    public BounceReducer<Void> reloader;

    @Override
    public final void onDetached() {
        // Only a task that is still RUNNING gets cancelled. Once cancelled, AsyncTask calls
        // onCancelled instead of onPostExecute, so the detached view gets no result.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }

        // The reloader is destroyed before unregistering. It would be null here if onViewAttached
        // had never run.
        reloader.destroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewAttached(AlbumListView view) {
        albumStore = AlbumController.getInstance(view.getContext());

        FolderRefreshConsumer consumer = new FolderRefreshConsumer(this);
        // Built on every attach. Update events submit to it, and the consumer bound to this
        // presenter receives the submissions.
        reloader = new BounceReducer<>(consumer);

        // EventBus rejects registering the same subscriber twice, so the check makes repeated
        // attaches harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onAlbumCleared() {
        logger.debug("loadData");
        // Clearing triggers a full rebuild of the list, including the three built-in albums.
        this.rawLoadData();
    }

    @Override
    public final void onAlbumSelected(long directoryId) {
        AlbumListView v = (AlbumListView) view;
        if (v == null) {
            return;
        }

        AlbumController store = AlbumController.getInstance(v.getContext());

        // 异步查询对应的 Album
        AlbumLookupTask task = new AlbumLookupTask(this, store, directoryId, v);
        // The lookup job gets the view as well, so it can report the album it finds.
        ThreadPools.highPriorityExecutor.execute(task);
    }

    @Override
    public final void onAlbumRenamed(long directoryId, String newName) {
        AlbumListView v = (AlbumListView) view;
        if (v == null) {
            return;
        }

        AlbumController store = AlbumController.getInstance(v.getContext());

        // 异步修改 Album 名字
        AlbumRenameTask2 task = new AlbumRenameTask2(this, store, newName, directoryId);
        // The rename runs on the high-priority pool with the new name and the directory id.
        ThreadPools.highPriorityExecutor.execute(task);
    }

    /**
     * Copy listener that passes per-file progress and the final count to the album view. It also
     * enqueues the album sync worker after each finished batch.
     */
    public final DownloadCopyTask.CopyListener taskListener
            = new DownloadCopyTask.CopyListener() {
        @Override
        public final void onStart(int size) {
            final AlbumListView v = (AlbumListView) view;
            if (v == null) {
                return;
            }

            v.showAlbumLoading();
        }

        @Override
        public final void onProgress(int index, int size, long copied, long total) {
            final AlbumListView v = (AlbumListView) view;
            if (v == null) {
                return;
            }

            v.updateAlbumBytes(index, size, copied, total);
        }

        @Override
        public final void onCopied(int copied, int size, int failure) {
            final AlbumListView v = (AlbumListView) view;
            if (v == null) {
                return;
            }

            OneTimeWorkRequest task = new OneTimeWorkRequest.Builder(SyncToSystemAlbumWorker.class).build();
            WorkManager workManager = WorkManager.getInstance(v.getContext());
            ExistingWorkPolicy policy = ExistingWorkPolicy.REPLACE;
            workManager.enqueue(task);

            v.setAlbumRange(copied, size);
        }
    };

    @Override
    public final void onAlbumChosen(Album album) {
        AlbumListView v = (AlbumListView) view;
        if (v == null) {
            return;
        }

        AlbumDeleteTask task = new AlbumDeleteTask(v.getContext(), album);
        // The listener is assigned before the delete task starts, so the start count reaches the
        // view.
        task.listener = albumListener;

        // 执行异步删除下载的文件
        TaskExecutor.execute(task, new Void[0]);
    }

    /**
     * These callbacks also need a non-null context before they touch the view.
     */
    public final AlbumDeleteTask.AlbumDeleteListener albumListener
            = new AlbumDeleteTask.AlbumDeleteListener() {
        @Override
        public final void onStart(int size) {
            final AlbumListView v = (AlbumListView) view;
            if (v == null || v.getContext() == null) {
                return;
            }

            v.setAlbumCount(size);
        }

        @Override
        public final void onComplete(int failure) {
            final AlbumListView v = (AlbumListView) view;
            if (v == null || v.getContext() == null) {
                return;
            }

            // The list is cleared on completion even when some deletes failed; the failure count
            // is not used.
            v.clearAlbums();
        }

        @Override
        public final void onProgress(int progress, int max) {
            final AlbumListView v = (AlbumListView) view;
            if (v == null || v.getContext() == null) {
                return;
            }

            v.setAlbumProgress(progress, max);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadTaskUpdate(@NonNull DownloadManager2.DownloadTaskUpdateEvent event) {
        long taskId = event.taskId;
        DownloadManager2.UpdateType type = event.type;

        String msg = "onDownloadTaskUpdate, taskId: " + taskId + ", type: " + type;
        logger.debug(msg);

        // Only onComplete updates lead to a refresh, and every other update type is only logged.
        if (type == DownloadManager2.UpdateType.onComplete) {
            reloader.submit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(LicenseStatusChangedEvent event) {
        // Any license change submits to the reloader, whatever the event holds.
        reloader.submit();
    }

    // DownloadedFolderListPresenter 内部异步加载 Album 数据的 main 方法
    private void rawLoadData() {
        logger.debug("rawLoadData");

        AlbumListView v = (AlbumListView) view;
        if (v == null) {
            return;
        }

        // A new task is created on every call, and any earlier one keeps running. Only the newest
        // reference can be cancelled by onDetached.
        loadTask = new LoadAlbumsTask();
        // THREAD_POOL_EXECUTOR allows loads to run at the same time instead of queueing on
        // AsyncTask's serial default.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // DownloadedFolderListPresenter 内部使用的异步加载 Album 数据的 Task
    @SuppressLint("StaticFieldLeak")
    public final class LoadAlbumsTask extends AsyncTask<Void, Void, ArrayList<AlbumWithCoverTask>> {
        // 异步加载 Album 数据, 这是由多个 AlbumWithCoverTask 构成的数据
        @Override
        public final ArrayList<AlbumWithCoverTask> doInBackground(Void... params) {
            // The order is fixed: favorites, recently downloaded, recently played, then the stored
            // albums in the order getAllAlbums returns them.
            ArrayList<AlbumWithCoverTask> albums = new ArrayList<>();
            AlbumController controller = albumStore;

            // 手动创建一个类型是 Favorite 的 Album
            AlbumWithCoverTask favoritesAlbum = new AlbumWithCoverTask();
            Album a = new Album();
            a.name = MainThreadPoster.appContext.getString(R.string.favorites);
            // Built-in albums use negative ids: -2 here, -4 and -3 below. The same id is the key
            // for the display-mode preference.
            a.id = -2L;
            a.locked = false;

            DownloadTaskCounter store = controller.cacheStore.taskDao;
            // The count only includes favourite rows whose state equals 9; the state value is
            // passed as a string argument.
            a.childFileCount = store.countItems("state = ? AND is_favourite = 1",
                    new String[]{String.valueOf(9)});

            SortParams sp = new SortParams();
            sp.mode = ConfigPrefs.getAlbumDisplayMode(MainThreadPoster.appContext, -2);
            a.displayModeGroup = sp.format();
            // Only favorites takes its sort type from preferences; the other two built-in albums
            // use a fixed 0.
            a.sortType = ConfigPrefs.getSortType(MainThreadPoster.appContext);

            favoritesAlbum.album = a;

            albums.add(favoritesAlbum);

            // 手动创建一个类型是 Recently Downloaded 的 Album
            AlbumWithCoverTask recentDownloadedAlbum = new AlbumWithCoverTask();
            Album b = new Album();
            b.name = MainThreadPoster.appContext.getString(R.string.recently_download);
            b.id = -4L;
            b.locked = false;

            DownloadManager2 store2 = controller.cacheStore;
            DownloadTaskDao.DownloadTaskQuery query1 = new DownloadTaskDao.DownloadTaskQuery();
            // The count includes tasks in state 13 that are unlocked and have album id -1.
            query1.states = new int[]{13};
            query1.locked = 0;
            query1.albumId = -1L;
            b.childFileCount = store2.taskDao.count(query1);

            SortParams sp2 = new SortParams();
            sp2.mode = ConfigPrefs.getAlbumDisplayMode(MainThreadPoster.appContext, -4);
            b.displayModeGroup = sp2.format();
            b.sortType = 0;

            recentDownloadedAlbum.album = b;

            albums.add(recentDownloadedAlbum);

            // 手动创建一个类型是 Recently Played 的 Album
            AlbumWithCoverTask recentPlayedAlbum = new AlbumWithCoverTask();
            Album c = new Album();
            c.name = MainThreadPoster.appContext.getString(R.string.recently_played);
            c.id = -3L;
            c.locked = false;

            DownloadManager2 store3 = controller.cacheStore;
            DownloadTaskDao.DownloadTaskQuery query2 = new DownloadTaskDao.DownloadTaskQuery();
            query2.states = new int[]{13};
            // This count needs state 13 and opened = 1; lock and album are not filtered.
            query2.opened = 1;
            c.childFileCount = store3.taskDao.count(query2);

            SortParams sp3 = new SortParams();
            sp3.mode = ConfigPrefs.getAlbumDisplayMode(MainThreadPoster.appContext, -3);
            c.displayModeGroup = sp3.format();
            c.sortType = 0;

            recentPlayedAlbum.album = c;

            albums.add(recentPlayedAlbum);

            // 添加其余所有的 Album
            albums.addAll(albumStore.getAllAlbums());

            return albums;
        }

        @Override
        public final void onPostExecute(ArrayList<AlbumWithCoverTask> result) {
            // The view is checked again because it may have detached while the background work
            // ran.
            AlbumListView v = (AlbumListView) view;
            if (v == null) {
                return;
            }

            v.showAlbumsWithCover(result);
        }
    }
}
