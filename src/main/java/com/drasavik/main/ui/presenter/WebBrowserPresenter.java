/*
 * Presenter for the browser detail view. Attaching gets the BookmarkController, creates a
 * BrowserHistoryDatabase and registers with EventBus. Detaching cancels the thumbnail save, ends
 * any detection tracking and unregisters. Detection tracking uses the detectTimer and detectUrl
 * fields together. onImageLoaded starts an eight-second timer that reports analytics events for
 * the start, the success once videos are counted for the URL, or the failure on timeout.
 * onImageToggled(false) reports a cancel if the timer has not already finished. Event-bus handlers
 * repost work to the main thread, and showImage stores a bookmark in a ThumbnailSaveTask, which
 * clears the detail view when done.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.text.TextUtils;

import app.ads.AdEventRunnable;
import app.ads.AdEventTask;

import app.billing2.LicenseStatusChangedEvent;
import app.data.BrowserHistoryDatabase;

import app.download3.DownloadEvents;
import app.download3.ImagePreDownloadController;

import app.adapters.MapBuilder;

import app.network.BitmapUtils;
import app.network.VideoHelper;

import app.support.BookmarkController;
import app.support.GoogleSearchUrlHelper;

import app.task3.PresenterCallbackRunnable;
import app.task3.RecordVisitedUrlTask;
import app.task3.ThumbnailTask;
import app.task3.WebBrowserRunnable;

import app.ui.callback.PlaybackCallback;

import app.ui.callback2.DetailView;
import app.ui.callback2.ImageListener;

import analytics.AnalyticsTracker;

import browser.DetectUrlTracker;

import cloud.alvania.UploadSession;

import com.google.android.gms.internal.ads.e_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.TaskExecutor;
import app.log.ThreadPools;
import app.log.TrackerApplication;

import org.greenrobot.eventbus.ThreadMode;

import ui.MvpView;
import task.TrackedAsyncTask;

import app.mvp.BasePresenter;

import app.model.Bookmark;
import format.StringFormatter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class WebBrowserPresenter extends BasePresenter implements ImageListener {
    public static final Logger2 log;
    public ThumbnailSaveTask thumbnailTask;
    public BookmarkController bookmarkStore;
    public BrowserHistoryDatabase progressDialog;
    public CountDownTimer detectTimer;
    public String detectUrl;
    public UploadSession pendingItem;
    /**
     * Set as the callback of each ThumbnailSaveTask; its target is read back there as this
     * presenter to reach the view.
     */
    public final PlaybackCallback eventListener;
    
    static {
        log = Logger2.forClass(WebBrowserPresenter.class);
    }
    
    public WebBrowserPresenter() {
        this.eventListener = new PlaybackCallback(this, 3);
    }
    
    @Override
    public void onDetached() {
        // The thumbnail save is cancelled even when no view is attached.
        if (this.thumbnailTask != null) {
            this.thumbnailTask.cancel(true);
            this.thumbnailTask = null;
        }
        // The detection stop and EventBus unregistration happen only while a view is still
        // attached.
        final DetailView detailView = (DetailView) view;
        if (detailView == null) {
            return;
        }
        // false makes a detection still in progress report a cancel event before the timer is
        // stopped.
        this.onImageToggled(false);
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onImageNamed(final String s, final String s2) {
        ThreadPools.normalPriorityExecutor.execute(new RecordVisitedUrlTask(this, s, s2));
    }
    
    @Override
    public void onViewAttached(final MvpView view) {
        final DetailView detailView = (DetailView) view;
        this.bookmarkStore = BookmarkController.getInstance(detailView.getContext());
        this.progressDialog = new BrowserHistoryDatabase(detailView.getContext());
        // EventBus rejects registering the same subscriber twice, so each attach needs a matching
        // onDetached before the next one.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onImageToggled(final boolean b) {
        // The cancel event is sent only for the false path and while detectUrl is set. A finished
        // timer or a success path has already cleared it, so neither also reports a cancel. For
        // example, a rule name abc gives the event detect_cancel_v2_abc.
        if (!b && this.detectUrl != null) {
            DetectUrlTracker.getInstance();
            final String detectUrl = this.detectUrl;
            final Logger2 trackerLog = DetectUrlTracker.LOG;
            trackerLog.debug("detectSpecialUrlCancel. ");
            if (!TextUtils.isEmpty(detectUrl)) {
                final String siteName = DetectUrlTracker.matchDetectRule(detectUrl);
                if (siteName != null) {
                    trackerLog.debug("detectSpecialUrlCancel. send event.");
                    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    final String eventName = "detect_cancel_v2_".concat(siteName);
                    final HashMap map = e_2.b("web_url", detectUrl);
                    map.put("host", VideoHelper.extractHost(detectUrl));
                    tracker.trackEvent(eventName, map);
                }
            }
        }
        // The timer is stopped and the URL cleared whatever b is.
        if (this.detectTimer != null) {
            WebBrowserPresenter.log.debug("Timer has been cancel");
            this.detectTimer.cancel();
            this.detectTimer = null;
        }
        this.detectUrl = null;
    }
    
    @Override
    public void showImage(final Bitmap bitmap, final String s, final String s2) {
        final DetailView detailView = (DetailView) view;
        if (detailView == null) {
            return;
        }
        (this.thumbnailTask = new ThumbnailSaveTask(detailView.getContext(), s, s2, bitmap)).callback = this.eventListener;
        TaskExecutor.execute(this.thumbnailTask, new Void[0]);
    }
    
    @Override
    public void onImageLoaded(final DownloadEvents downloadEvents, final String detectUrl) {
        // A new load replaces any earlier detection. The old timer is stopped without a cancel
        // event, and detectUrl is overwritten below.
        if (this.detectTimer != null) {
            WebBrowserPresenter.log.debug("Timer has been created.");
            this.detectTimer.cancel();
            this.detectTimer = null;
        }
        DetectUrlTracker.getInstance();
        final Logger2 trackerLog = DetectUrlTracker.LOG;
        trackerLog.debug("startDetectInSpecialUrl. url:" + detectUrl);
        if (!TextUtils.isEmpty(detectUrl)) {
            final String siteName = DetectUrlTracker.matchDetectRule(detectUrl);
            if (siteName != null) {
                trackerLog.debug("startDetectInSpecialUrl. send event. url:" + detectUrl);
                final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                final String eventName = "detect_start_v2_".concat(siteName);
                final HashMap map = e_2.b("web_url", detectUrl);
                map.put("host", VideoHelper.extractHost(detectUrl));
                tracker.trackEvent(eventName, map);
            }
        }
        WebBrowserPresenter.log.debug("Create timer.");
        // Counts down 8000 ms in 1000 ms steps. onTick checks for detected videos roughly once a
        // second, and onFinish fires after eight seconds unless the timer is cancelled first.
        this.detectTimer = new CountDownTimer(8000L, 1000L) {
            @Override
            public void onFinish() {
                WebBrowserPresenter.log.debug("startUrlDetectTrackTimer : onFinish.");
                DetectUrlTracker.getInstance();
                final Logger2 failLog = DetectUrlTracker.LOG;
                failLog.debug("detectSpecialUrlFail. url:" + detectUrl);
                // A failure is reported only for URLs that match a detection rule; error_code is
                // always the string 0.
                if (!TextUtils.isEmpty(detectUrl) && DetectUrlTracker.matchDetectRule(detectUrl) != null) {
                    final String commonJsVersion = DetectUrlTracker.getCommonJsVersion();
                    final String hostJsVersion = DetectUrlTracker.getHostJsVersion(detectUrl);
                    failLog.debug("detectSpecialUrlFail. send event. url:" + detectUrl);
                    final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    final HashMap map = MapBuilder.of("source", "website", "web_url", detectUrl);
                    map.put("host", VideoHelper.extractHost(detectUrl));
                    map.put("common_js_version", commonJsVersion);
                    map.put("host_js_version", hostJsVersion);
                    map.put("app_version_code", DetectUrlTracker.getAppVersionCode());
                    map.put("error_code", String.valueOf(0));
                    tracker.trackEvent("detect_fail_auto_report", map);
                }
                // Clearing detectUrl keeps a later onImageToggled(false) from also sending a
                // cancel event for this URL.
                WebBrowserPresenter.this.detectUrl = null;
            }
            
            @Override
            public void onTick(final long n) {
                final Logger2 presenterLog = WebBrowserPresenter.log;
                presenterLog.debug("startUrlDetectTrackTimer : onTick.");
                // downloadEvents and detectUrl are those captured from this onImageLoaded call,
                // not the current fields.
                if (downloadEvents.getVideoCount(detectUrl) > 0) {
                    DetectUrlTracker.getInstance();
                    final Logger2 successLog = DetectUrlTracker.LOG;
                    successLog.debug("detectSpecialUrlSuccess. url:" + detectUrl);
                    if (!TextUtils.isEmpty(detectUrl)) {
                        final String siteName = DetectUrlTracker.matchDetectRule(detectUrl);
                        if (siteName != null) {
                            successLog.debug("detectSpecialUrlSuccess. send event. url:" + detectUrl);
                            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                            final String eventName = "detect_success_v2_".concat(siteName);
                            final HashMap map = e_2.b("web_url", detectUrl);
                            map.put("host", VideoHelper.extractHost(detectUrl));
                            tracker.trackEvent(eventName, map);
                        }
                    }
                    presenterLog.debug("startUrlDetectTrackTimer : cancel");
                    // true stops the timer and clears detectUrl without a cancel event, so
                    // onFinish will not report a failure.
                    WebBrowserPresenter.this.onImageToggled(true);
                }
            }
        };
        this.detectTimer.start();
        // The field is set only after the timer starts; the timer callbacks use the captured
        // parameter.
        this.detectUrl = detectUrl;
    }
    
    /**
     * MAIN thread mode delivers this on the main thread, so the view is called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLicenseStatusChangedEvent(final LicenseStatusChangedEvent licenseStatusEvent) {
        final DetailView detailView = (DetailView) view;
        if (detailView == null) {
            return;
        }
        detailView.onDetailClosed();
    }
    
    /**
     * These handlers use the default POSTING mode, which runs on the posting thread, so each hands
     * its work to MainThreadPoster.
     */
    @Subscribe
    public void onValidFileDownloadedEvent(final ImagePreDownloadController.StringPair stringPair) {
        MainThreadPoster.post(new AdEventTask(4, this, stringPair));
    }
    
    @Subscribe
    public void onVideoDetectedEvent(final DownloadEvents.VideoDetectedEvent videoDetectedEvent) {
        MainThreadPoster.post(new AdEventRunnable(4, this, videoDetectedEvent));
    }
    
    @Subscribe
    public void onVideoResultRemovedEvent(final DownloadEvents.VideoResultRemovedEvent videoResultRemovedEvent) {
        MainThreadPoster.post(new WebBrowserRunnable(0, this, videoResultRemovedEvent));
    }
    
    @Subscribe
    public void onVideoUrlUpdatedEvent(final DownloadEvents.VideoUrlEvent videoUrlEvent) {
        MainThreadPoster.post(new com.adjust.sdk.k_2(2, this, videoUrlEvent));
    }
    
    @Override
    public void updateImageThumb(final String s, final Bitmap bitmap) {
        // A null bitmap, a missing view or a missing context each end the call without queuing a
        // ThumbnailTask.
        if (bitmap == null) {
            return;
        }
        final DetailView detailView = (DetailView) view;
        if (detailView == null) {
            return;
        }
        final Context context = detailView.getContext();
        if (context == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new ThumbnailTask(this, context, s, bitmap, detailView));
    }
    
    @Override
    public void onImageClear() {
        // Without a view, pendingItem is dropped; with one, whatever it holds, possibly null, is
        // shown and the field is kept.
        final DetailView detailView = (DetailView) view;
        if (detailView == null) {
            this.pendingItem = null;
            return;
        }
        detailView.showDetailFile(this.pendingItem);
    }
    
    @Override
    public void onImageRemoved(final long n) {
        final DetailView detailView = (DetailView) view;
        if (detailView == null) {
            return;
        }
        final BookmarkController bookmarkStore = this.bookmarkStore;
        // The bookmark row is deleted on the calling thread, and its favourite-colour entry is
        // reset to 0 under the key built from n.
        bookmarkStore.bookmarkDb.dbHelper.getWritableDatabase().delete("bookmark", "_id=?", new String[]{String.valueOf(n)});
        final String favColorKey = StringFormatter.concat(n, "BookmarkFavColor_");
        bookmarkStore.favColorCache.putInt(bookmarkStore.appContext, 0, favColorKey);
        detailView.clearDetail();
    }
    
    @Override
    public void onImageRefresh() {
        WebBrowserPresenter.log.debug("refreshTabCount");
        ThreadPools.normalPriorityExecutor.execute(new com.adjust.sdk.ObjectActionRunnable(this, 5));
    }
    
    @Override
    public void showImageItem(final UploadSession pendingItem) {
        ThreadPools.normalPriorityExecutor.execute(new PresenterCallbackRunnable(1, this, pendingItem));
    }
    
    /**
     * Static nested task that stores the page as a bookmark in the background, then clears the
     * detail view through callback when done. It holds no direct presenter reference, only the
     * callback set after construction.
     */
    public static final class ThumbnailSaveTask extends TrackedAsyncTask<Void, Void, Void>
    {
        public PlaybackCallback callback;
        public final BookmarkController store;
        public final String title;
        public final String url;
        public final Bitmap bitmap;
        
        public ThumbnailSaveTask(final Context context, final String s, final String s2, final Bitmap bitmap) {
            this.store = BookmarkController.getInstance(context);
            this.title = s;
            this.url = s2;
            this.bitmap = bitmap;
        }
        
        @Override
        public final Void runInBackground(final Void... array) {
            final Bookmark bookmark = new Bookmark();
            final TrackerApplication appContext = MainThreadPoster.appContext;
            final Bitmap bitmap = this.bitmap;
            final String url = this.url;
            // The icon may come back null, and the bookmark is then stored with no icon bytes.
            final Bitmap searchIconBitmap = GoogleSearchUrlHelper.getSearchIconBitmap(appContext, url, bitmap);
            bookmark.title = GoogleSearchUrlHelper.getDisplayTitle(url, this.title);
            byte[] byteArray;
            if (searchIconBitmap == null) {
                byteArray = null;
            }
            else {
                final Logger2 bitmapLog = BitmapUtils.LOG;
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                searchIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byteArray = byteArrayOutputStream.toByteArray();
                try {
                    byteArrayOutputStream.close();
                }
                catch (IOException exception) {
                    // If closing the stream fails, the already-built bytes are dropped and the
                    // bookmark is saved without an icon.
                    exception.printStackTrace();
                    byteArray = null;
                }
            }
            bookmark.url = url;
            bookmark.createTimeUtc = System.currentTimeMillis();
            // lastVisitTimeUtc starts equal to createTimeUtc.
            bookmark.lastVisitTimeUtc = bookmark.createTimeUtc;
            // A new bookmark starts with one visit.
            bookmark.visitCount = 1;
            this.store.insertBookmark(bookmark, byteArray);
            return null;
        }
        
        @Override
        public final void onResult(final Void void1) {
            // Without a callback the task finishes silently.
            if (this.callback != null) {
                Logger2 log = WebBrowserPresenter.log;
                // The view is read at completion and may be null, in which case the detail is left
                // as it is.
                final BasePresenter target = (WebBrowserPresenter) callback.target;
                final DetailView detailView = (DetailView) target.view;
                if (detailView != null) {
                    detailView.clearDetail();
                }
            }
        }
    }
}
