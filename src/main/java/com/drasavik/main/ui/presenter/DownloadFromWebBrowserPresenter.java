/*
 * Presenter for the in-app browser screen. It hands each tab event (a new navigation, a title
 * change, a thumbnail, a favicon preview, a removal) to a job on the shared thread pools, and
 * passes itself along so the job can call back. onViewAttached must run first, because it fetches
 * the two singletons that later methods read. Most handlers first check that the view and its
 * context are still present, and drop the event quietly when they are not. A thumbnail takes two
 * steps: setMediaThumbnail caches it in memory, then setMediaCover queues a save job for it.
 */
package com.drasavik.main.ui.presenter;

import app.download.ui.WebBrowserFragment;
import app.download.ui.WebBrowserFragment2;
import android.content.Context;
import android.graphics.Bitmap;

import com.applovin.impl.ac_2;
import com.applovin.impl.adview.p_2;
import com.drasavik.main.ui.view.VDWebView;

import app.log.Logger2;
import app.log.ThreadPools;

import app.memory.NativeAdLoadTask;

import app.support.BrowserUrlCache;
import app.support.ConfigPrefs;
import app.support.StoragePaths;
import app.support.TabController;

import app.ui.callback2.AlbumView;
import app.ui.callback2.MediaView2;

import app.task3.ClearTabTitleTask;
import app.task3.FavIconSaveTask;
import app.task3.NavigateNewTabTask;
import app.task3.SaveThumbnailFileTask;
import app.task3.TabTitleUpdateRunnable;
import app.task3.WebTabOrBrowserActionTask;

import app.mvp.BasePresenter;

import java.io.File;

/*
    Web浏览器下载视频 使用的 Presenter
 */
public class DownloadFromWebBrowserPresenter extends BasePresenter<AlbumView>
        implements MediaView2 {
    /**
     * Only setMediaCover uses this logger, to record a skipped null bitmap.
     */
    public static final Logger2 logger = Logger2.forClass(DownloadFromWebBrowserPresenter.class);

    public BrowserUrlCache webTabStore;
    /**
     * Both fields stay null until onViewAttached runs. thumbnailCache's tabCache is keyed by media
     * id, and its context is also what showMediaItem writes preferences with.
     */
    public TabController thumbnailCache;

    @Override
    public final void onViewAttached(AlbumView view) {
        // Both are per-context singletons fetched from the attaching view. setMediaThumbnail and
        // showMediaItem read thumbnailCache without a null check, so they depend on this having
        // run.
        thumbnailCache = TabController.getInstance(view.getContext());
        webTabStore = BrowserUrlCache.getInstance(view.getContext());
    }

    @Override
    public final void updateMediaInfo(long mediaId, String webUrl, boolean isIncognito) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // 创建一个新的VDWebView对象，并设置其历史记录基础文件夹
        VDWebView webview = new VDWebView(context);
        // The record directory is resolved here on the caller's thread, before the navigation job
        // is queued, and it is attached to the fresh WebView.
        File webViewRecordDir = new File(StoragePaths.getWebViewRecordDir(context));
        webview.setBackForwardHistoryRecordBaseFolder(webViewRecordDir);

        // 在高优先级线程池中执行任务
        NavigateNewTabTask task = new NavigateNewTabTask(this, isIncognito, context, webview, mediaId, webUrl);
        // The job gets the ready WebView plus the id, url and incognito flag, and runs on the
        // high-priority pool. loadUrl reaches this method with id 0 when it has no tab to reuse.
        ThreadPools.highPriorityExecutor.execute(task);
    }

    @Override
    public final void onMediaTitleChanged(long mediaId, String title) {
        final AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // 在NormalPriorityExecutor线程池中运行目标任务
        TabTitleUpdateRunnable runnable = new TabTitleUpdateRunnable(this, mediaId, title);
        // The title update only needs the id and the title; the normal-priority pool runs it after
        // the view checks pass.
        ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    @Override
    public final void showMediaPath(String path) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // The path and this presenter go to a runnable on the high-priority pool; this method does
        // nothing else with the path.
        ac_2 runnable = new ac_2(3, this, path);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    @Override
    public final void setMediaThumbnail(long mediaId, Bitmap bitmap) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // A null bitmap is not cached, but the method still goes on to setMediaCover and to the
        // view refresh below.
        if (bitmap != null) {
            thumbnailCache.tabCache.put(mediaId, bitmap);
        }

        // The bitmap is cached before the save is queued, so the in-memory entry exists even if
        // saving fails later. A null bitmap stops inside setMediaCover.
        setMediaCover(mediaId, bitmap);

        // The view is told to refresh even when no thumbnail was stored.
        v.showAlbumEmpty();
    }

    @Override
    public final void setMediaCover(long mediaId, Bitmap bitmap) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        final Context context = v.getContext();
        if (context == null) {
            return;
        }

        // With a null bitmap nothing is queued; the error is logged and the cover stays as it was.
        if (bitmap == null) {
            logger.error("thumbnail is null. Cancel updateThumbnailWithOperation", null);
            return;
        }

        // 在NormalPriorityExecutor线程池中运行目标任务
        SaveThumbnailFileTask runnable = new SaveThumbnailFileTask(this, context, bitmap, mediaId);
        ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    @Override
    public final void showNativeAd(com.applovin.mediation.nativeAds.a_2 nativeAd) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        // Only the view is checked here; its context goes on to the ad job without a null check.
        final Context context = v.getContext();

        // The ad job runs on the normal-priority pool with this presenter and the ad object.
        NativeAdLoadTask task = new NativeAdLoadTask(this, context, nativeAd, 2);
        ThreadPools.normalPriorityExecutor.execute(task);
    }

    @Override
    public final void showEmpty() {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        // This handler only needs the view to be attached. The runnable is given the presenter and
        // runs on the high-priority pool.
        p_2 runnable = new p_2(this, 3);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    @Override
    public final void updateMediaPreview(long mediaId, Bitmap preview) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        final Context context = v.getContext();
        if (context == null) {
            return;
        }

        // 在NormalPriorityExecutor线程池中运行目标任务
        TabController tabController = TabController.getInstance(context);
        // The preview is forwarded as received, and any null handling is left to the job.
        FavIconSaveTask runnable = new FavIconSaveTask(preview, context, tabController, mediaId);
        ThreadPools.normalPriorityExecutor.execute(runnable);
    }

    @Override
    public final void onMediaRemoved(long mediaId) {
        AlbumView v = (AlbumView) view;
        if (v == null) {
            return;
        }

        Context context = v.getContext();
        if (context == null) {
            return;
        }

        // 创建一个任务并在ThreadPools中执行它
        ClearTabTitleTask clearTabTitleTask = new ClearTabTitleTask(this, mediaId);
        // Removal only clears the stored title for the id; the job runs on the normal-priority
        // pool.
        ThreadPools.normalPriorityExecutor.execute(clearTabTitleTask);
    }

    @Override
    public final void showMediaItem(long index) {
        // There is no view check here. The value is written under "current_tab_id" using the
        // controller's context, so onViewAttached must have run.
        Context context = thumbnailCache.context;
        ConfigPrefs.prefs.putLong(context, "current_tab_id", index);
    }

    @Override
    public final void handleExit(Runnable exitAction) {
        // Unlike the other handlers, this job runs synchronously on the caller's thread. It
        // receives the exit action along with mode 0.
        new WebTabOrBrowserActionTask(0, this, exitAction).run();
    }

    /**
     * Loads the url in the host's current tab; with no current tab it opens a new one.
     */
    @Override
    public final void loadUrl(String url) {
        AlbumView v = (AlbumView) view;
        // instanceof is false for null as well, so a detached view and a host of another type both
        // end the call here.
        if (!(v instanceof WebBrowserFragment2)) {
            return;
        }
        WebBrowserFragment2 host = (WebBrowserFragment2) v;
        WebBrowserFragment tabFragment = null;
        // The child fragment manager is only queried while the host is added and a tab id above
        // zero is set. Otherwise tabFragment stays null.
        if (host.isAdded() && host.currentTabId > 0L) {
            // Tab fragments are looked up by the tag that getTabTag builds from the tab id. A
            // missing fragment also leaves tabFragment null.
            tabFragment = (WebBrowserFragment) host.getChildFragmentManager().findFragmentByTag(WebBrowserFragment2.getTabTag(host.currentTabId));
        }
        if (tabFragment != null) {
            tabFragment.navigateUrl(url);
        } else {
            // Fallback: id 0 and non-incognito go through updateMediaInfo, which opens a new tab
            // only while the view and its context exist.
            updateMediaInfo(0L, url, false);
        }
    }
}
