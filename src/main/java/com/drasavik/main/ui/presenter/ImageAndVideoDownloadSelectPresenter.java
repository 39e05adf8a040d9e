/*
 * Drives the image and video selection screen, running its work on ThreadPools executors for the
 * attached MediaInfoView and updating the view from counts held by ImagePreDownloadController.
 * onCreated registers with the EventBus and onDestroyed unregisters. onViewAttached fetches the
 * DownloadEvents, ImagePreDownloadController and DownloadManager2 singletons, and the
 * task-starting methods return early until those are set. setFlag walks the URLs cached for a
 * referrer, starts one check task per URL through setTexts and then updates the not-downloaded
 * state, which the two main-thread event handlers also update.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import app.support.ConfigPrefs;

import app.ui.callback2.BookmarkView;
import app.ui.callback2.MediaInfoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.log.Logger2;
import app.log.ThreadPools;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import app.task3.DownloadEventReporter;
import app.task3.DownloadSelectionRunnable;
import app.task3.DownloadSelectTask;
import app.task3.ImageVideoSelectCheckTask;

import app.download3.DownloadEvents;
import app.download3.DownloadManager2;
import app.download3.ImagePreDownloadController;

import analytics.AnalyticsTracker;

import model.DownloadItem;
import app.predownload.PreDownloadStat;

import app.mvp.BasePresenter;

import org.greenrobot.eventbus.ThreadMode;

import app.util.StringUtils;

public class ImageAndVideoDownloadSelectPresenter extends BasePresenter<MediaInfoView> implements BookmarkView {

    public static final Logger2 LOG = Logger2.forClass(ImageAndVideoDownloadSelectPresenter.class);

    /**
     * A CopyOnWriteArraySet, so pool threads can read and change the selection while another
     * thread iterates it; setFlag clears it when clearAll is true.
     */
    public final CopyOnWriteArraySet<String> selectedKeys = new CopyOnWriteArraySet<>();

    public DownloadEvents downloadSettings;
    public ImagePreDownloadController imageCache;
    public DownloadManager2 taskManager;

    public static final class SelectItem {
        public DownloadItem info;
        public boolean selected;
        public long fileSize;
        public boolean visible;
    }

    public static final class SelectionGroup {
        public final ArrayList<SelectItem> items = new ArrayList<>();

        /**
         * Reads only the first item: the result is its durationText parsed by
         * StringUtils.parseDuration, or 0 when the group is empty or that text is empty.
         */
        public long getTotalSize() {
            long size = 0;

            if (items.size() > 0) {
                SelectItem item = items.get(0);
                String timeStr = item.info.durationText;
                if (!TextUtils.isEmpty(timeStr)) {
                    size += StringUtils.parseDuration(timeStr);
                }
            }
            return size;
        }
    }

    @Override
    public void updateList(
            SparseArray groups,
            ArrayList videoItems,
            int selectedFlag, boolean isJsMode) {
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached == null) {
            return;
        }

        // Count the clicks for downloading videos or images
        Context context = viewAttached.getContext();
        // The stored count defaults to 0 and is written back incremented before the switch, so the
        // first call fires start_download_1st, the third start_download_3rd and the tenth
        // start_download_10th, while other counts fire nothing.
        final int count = ConfigPrefs.prefs.getInt(context,
                0, "click_download_pictures_or_videos_count");
        ConfigPrefs.prefs.putInt(viewAttached.getContext(),
                count + 1, "click_download_pictures_or_videos_count");
        switch (count + 1) {
            case 1:
                AnalyticsTracker.getInstance().trackEvent("start_download_1st", null);
                break;
            case 3:
                AnalyticsTracker.getInstance().trackEvent("start_download_3rd", null);
                break;
            case 10:
                AnalyticsTracker.getInstance().trackEvent("start_download_10th", null);
                break;
        }

        // The selection is processed off the main thread, and the runnable gets the view captured
        // at the start of this call.
        DownloadSelectionRunnable runnable = new DownloadSelectionRunnable(
                this,
                groups,
                selectedFlag,
                isJsMode,
                videoItems,
                viewAttached);
        ThreadPools.highPriorityExecutor.execute(runnable);
    }

    @Override
    public void showTitle(String referrer) {
        LOG.debug("loadVideoData");
        // Nothing is loaded until onViewAttached has set downloadSettings.
        if (downloadSettings == null) {
            return;
        }
        DownloadSelectTask selectTask = new DownloadSelectTask(
                0,
                this,
                referrer);
        ThreadPools.normalPriorityExecutor.execute(selectTask);
    }

    @Override
    public void setTexts(int flag, String referrer, String url) {
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached == null) {
            return;
        }
        if (imageCache == null) {
            return;
        }
        // One check task per URL; setFlag calls this for each URL cached under the referrer.
        ImageVideoSelectCheckTask checkTask = new ImageVideoSelectCheckTask(
                this,
                referrer, url, flag);
        ThreadPools.highPriorityExecutor.execute(checkTask);
    }

    @Override
    public void onDestroyed() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreated() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewAttached(MediaInfoView view) {
        downloadSettings = DownloadEvents.getInstance();
        imageCache = ImagePreDownloadController.getInstance(view.getContext());
        taskManager = DownloadManager2.getInstance();
    }

    public void updateNotDownloadedState(String referrer) {
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached == null) {
            return;
        }
        // A null referrer or one without stats leaves the view unchanged; a count above 0 notifies
        // the view of a change, and a count of 0 or below shows loading.
        PreDownloadStat stat = referrer == null ? null : imageCache.countsByReferrer.get(referrer);
        if (stat == null) {
            return;
        }
        if (stat.count > 0) {
            viewAttached.notifyChanged();
        } else {
            viewAttached.showLoading();
        }
    }

    @Override
    public void setFlag(final int flag, String referrer, boolean clearAll) {
        LOG.debug("loadImageData");
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached == null) {
            return;
        }
        if (imageCache == null) {
            return;
        }
        if (referrer != null) {
            ConcurrentHashMap<String, DownloadItem> items = imageCache.urlsByReferrer.get(referrer);
            // When the referrer has no cached URL map, the method returns without updating the
            // not-downloaded state.
            if (items == null || imageCache == null) {
                return;
            }
            if (clearAll) {
                selectedKeys.clear();
            }
            for (final String url : items.keySet()) {
                if (url == null) {
                    return;
                }
                setTexts(flag, referrer, url);
            }
        }
        // The check tasks have only been queued by this point, so the counts read here may not
        // include their results.
        updateNotDownloadedState(referrer);
    }

    @Override
    public void showDetails(
            ArrayList items,
            SparseArray groups,
            boolean isJsMode, final String referrer,
            final String pageTitle) {
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached != null && viewAttached.getContext() != null) {
            // Reporting goes to the low-priority pool and only when a view with a context is
            // attached.
            DownloadEventReporter eventReporter = new DownloadEventReporter(isJsMode, items, groups, referrer, pageTitle);
            ThreadPools.lowPriorityExecutor.execute(eventReporter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDetectFinish(ImagePreDownloadController.EmptyHolder event) {
        LOG.debug("onImageDetectFinish");
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached == null) {
            return;
        }
        viewAttached.showLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotDownloadedCountUpdate(ImagePreDownloadController.PendingCountEvent event) {
        LOG.debug("onNotDownloadedCountUpdate, notDownloadedCount: " + event.count);
        MediaInfoView viewAttached = (MediaInfoView) view;
        if (viewAttached == null) {
            return;
        }
        // The event's url serves as the referrer key for the countsByReferrer lookup.
        updateNotDownloadedState(event.url);
    }
}
