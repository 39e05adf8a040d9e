/*
 * Presents the main screen: when a view attaches it sends two license refreshes and queues an MD5
 * task, and its other view-facing methods mostly hand work to background pools. Each of those
 * methods reads this.view as a BrowserUrlView and returns early when it is null, so calls made
 * before attach or after detach do nothing. onCreated registers with the default EventBus and
 * builds licenseCallback, which both license refreshes report to; onDestroyed unregisters.
 * Download update events arrive on a background thread, feed analytics and reach the UI through
 * MainThreadPoster, while release switches download acceleration from license and default-browser
 * state.
 */
package com.drasavik.main.ui.presenter;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import accelerate.AccelerateEndEvent;
import accelerate.AccelerateTrialManager;

import app.account.AccountController;

import analytics.AnalyticsTracker;

import app.billing2.LicenseType;
import app.billing2.RefreshLicenseParam;

import app.browser.DefaultBrowserUtil;
import com.applovin.impl.za_2;
import com.drasavik.main.business.download.model.DownloadTaskData;

import app.ui.callback2.BrowserUrlView;
import app.ui.callback2.ServiceView;

import app.log.Logger2;
import app.log.MainThreadPoster;
import app.log.ThreadPools;

import app.download3.DownloadManager2;
import app.download3.DownloadManager2.UpdateType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import lambdas.PresenterTask;
import app.task.ServiceTask;

import licenseconfig.AdidHelper;
import licenseconfig.LicenseConfig;

import licensing.LicenseManager;

import app.view.BaseView;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.KeyValueStore;
import app.remoteconfig.RemoteConfig;

import app.support.BrowserConfig;
import app.task3.CalculateDownloadMd5Task;
import app.task3.DownloadStatsReport;
import app.task3.MainEventRunnable;
import app.task3.MainPresenterResultListener;
import app.task3.MainPresenterRunnable;
import app.task3.MainStartupTask;
import app.task3.ResetDailyDownloadCountTask;
import app.task3.StorageStatusReport;

import app.mvp.BasePresenter;

import tracking.CloudSupport;
import browser.DetectUrlTracker;

import app.util.StringUtils;

import java.util.HashMap;

public class MainPresenter extends BasePresenter<BaseView> implements ServiceView {

    /**
     * Result target for setAutoPlay and setMuted. It stays null until onCreated runs, so both
     * refreshes rely on onCreated having been called first.
     */
    public MainPresenterResultListener licenseCallback;

    public static final Logger2 LOG = new Logger2("MainPresenter");

    @Override
    public final void onCreated() {
        // Registration is what lets the two @Subscribe methods below receive events; onDestroyed
        // must undo it to stop delivery.
        EventBus.getDefault().register(this);

        licenseCallback = new MainPresenterResultListener(this);
    }

    @Override
    public final void onDestroyed() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Elapsed-realtime stamp of the last isRunning call, refreshed on every path including the one
     * with no view.
     */
    public long lastActionTime;

    // Returns true and notifies the view only when more than 5 seconds passed since the previous call.
    @Override
    public final boolean isRunning() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            lastActionTime = SystemClock.elapsedRealtime();
            return false;
        }
        // Example: calls at 10,000 ms and 16,000 ms differ by 6,000 > 5,000, so the second calls
        // onBack and returns true; a call at 18,000 ms then gives 2,000 and returns false. Because
        // the stamp is also refreshed on false, calls that keep coming under 5 s apart keep
        // returning false.
        if (SystemClock.elapsedRealtime() - lastActionTime > 5000L) {
            lastActionTime = SystemClock.elapsedRealtime();
            view.onBack();
            return true;
        } else {
            lastActionTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    /**
     * The request goes out with LicenseType.LOGIN, the account token and the "cloud" SKU group,
     * the values set last. b becomes checkUpgrade, and forceRefresh comes from the license config
     * flag for entering the main UI, default false.
     */
    @Override
    public final void setAutoPlay(boolean b) {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }

        RefreshLicenseParam param = new RefreshLicenseParam();
        param.skuGroup = "default";
        param.userType = LicenseType.ANONYMOUS;
        Context context = view.getContext();
        param.forceRefresh = LicenseConfig.configProxy.getBoolean(context, "always_check_license_when_enter_main_ui ", false);
        param.checkUpgrade = b;
        param.packageName = view.getContext().getPackageName();

        LicenseType userType = LicenseType.LOGIN;
        param.userType = userType;
        String userToken = AccountController.getInstance().getAccountToken();
        param.userToken = userToken;

        boolean cloudSupported = CloudSupport.supported;
        param.skuGroup = "cloud";
        // Falls back to the package name of the context held by MainThreadPoster when the view's
        // context gives none.
        if (param.packageName == null) {
            param.packageName = MainThreadPoster.context.getPackageName();
        }

        LicenseManager.getInstance().store.refreshLicense(param, licenseCallback);
    }

    /**
     * Sends an anonymous refresh in the default SKU group with the remote-config list of other
     * package names (null passed as default), taking the package name from LicenseManager's
     * context rather than the view's.
     */
    @Override
    public final void setMuted(boolean b) {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }

        LicenseManager licenseManager = LicenseManager.getInstance();
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        String[] otherPackageNames = remoteConfig.getStringArray(remoteConfig.toKey("com_LicenseOtherPackageNames"), null);
        RefreshLicenseParam param = new RefreshLicenseParam();
        param.skuGroup = "default";
        LicenseType userType = param.userType = LicenseType.ANONYMOUS;
        Context context = licenseManager.context;
        KeyValueStore configProxy = LicenseConfig.configProxy;
        boolean checkByAdidAndFirebaseId = false;
        param.forceRefresh = configProxy.getBoolean(context, "always_check_license_when_enter_main_ui ", false);
        param.checkUpgrade = b;
        // The remote check-by-ID flag is read only when b is true; with b false the request always
        // carries false, whatever the remote value.
        if (b) {
            AdidHelper.isAvailable();
            RemoteConfig checkConfig = RemoteConfig.getInstance();
            if (checkConfig.getBoolean(checkConfig.toKey("com_ShouldCheckLicenseByAdidAndFirebaseId"), false)) {
                checkByAdidAndFirebaseId = true;
            }
        }
        param.shouldCheckLicenseByAdidAndFirebaseId = checkByAdidAndFirebaseId;
        String packageName = param.packageName = context.getPackageName();
        param.otherPackageNames = otherPackageNames;
        param.userType = userType;
        param.skuGroup = "default";
        if (packageName == null) {
            param.packageName = MainThreadPoster.context.getPackageName();
        }

        licenseManager.store.refreshLicense(param, licenseCallback);
    }

    /**
     * Queues DownloadStatsReport on the low-priority pool; the view check only skips the work when
     * nothing is attached.
     */
    @Override
    public final void play() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }
        ThreadPools.lowPriorityExecutor.execute(new DownloadStatsReport());
    }

    /**
     * Same pattern as play, but StorageStatusReport runs on the normal-priority pool.
     */
    @Override
    public final void pause() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new StorageStatusReport());
    }

    /**
     * Queues a task built from this presenter and the view. onDownloadTaskUpdate calls this on
     * every event that is not a progress change.
     */
    @Override
    public final void stop3() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new za_2(1, this, view));
    }

    /**
     * Queues a ServiceTask for the view with code 3.
     */
    @Override
    public final void seek() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new ServiceTask(view, 3));
    }

    /**
     * Acceleration is on with a pro license or, when the default-browser benefit is enabled, while
     * the app is the default browser; otherwise it is off. Each branch acts only on a change of
     * state, so repeated calls don't notify the view again.
     */
    @Override
    public final void release() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        if (LicenseManager.getInstance().hasProLicense()
                || (BrowserConfig.isSetAsDefaultBrowserBenefitsEnabled() && DefaultBrowserUtil.isDefaultBrowser(view.getContext()))) {
            if (!downloadManager.isAccelerateActive()) {
                downloadManager.setAccelerateActive(true);
                view.hidePlaceholder();
            }
        } else {
            if (downloadManager.isAccelerateActive()) {
                // While a trial timer exists, acceleration stays on even without those conditions,
                // so the method returns before touching it.
                if (AccelerateTrialManager.getInstance().trialTimer != null) {
                    return;
                }
                downloadManager.setAccelerateActive(false);

                view.reload();
            }
        }
    }

    /**
     * Both license refreshes run first and do their own view checks on this.view, not on the
     * argument; the MD5 task is queued only after that.
     */
    @Override
    public final void onViewAttached(BaseView baseView) {
        BrowserUrlView attachedView = (BrowserUrlView) baseView;
        setMuted(false);
        setAutoPlay(false);
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new CalculateDownloadMd5Task());
    }

    /**
     * Queues ResetDailyDownloadCountTask when a view is attached.
     */
    @Override
    public final void prepare() {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }
        ThreadPools.normalPriorityExecutor.execute(new ResetDailyDownloadCountTask());
    }

    /**
     * Passes the view and the looping flag to MainStartupTask with code 0.
     */
    @Override
    public final void setLooping(boolean looping) {
        BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }

        ThreadPools.normalPriorityExecutor.execute(new MainStartupTask(0, view, looping));
    }

    /**
     * Runs on an EventBus background thread; posts PresenterTask code 3 to the main thread only
     * when a view is attached and at least one download is active.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAccelerateEndEventUpdate(AccelerateEndEvent event) {
        if ((BrowserUrlView) this.view != null && DownloadManager2.getInstance().getActiveCount() > 0) {
            MainThreadPoster.post(new PresenterTask(this, 3));
        }
    }

    /**
     * Progress changes return at once, so only the less frequent types reach the rest. For others
     * it runs stop3, then: Opened shows bookmarks, Create, onComplete and Delete post the new task
     * count, and onComplete and onError send analytics.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadTaskUpdate(@NonNull DownloadManager2.DownloadTaskUpdateEvent e) {
        UpdateType type = e.type;
        if (type == UpdateType.ProgressChange) {
            return;
        }
        final BrowserUrlView view = (BrowserUrlView) this.view;
        if (view == null) {
            return;
        }
        stop3();
        LOG.debug("onEventBackgroundThread on MainActivity. Type:" + type);
        DownloadManager2 downloadManager = DownloadManager2.getInstance();
        if (type == UpdateType.Opened) {
            view.showBookmarks();
        }

        if ((type == UpdateType.Create) || (type == UpdateType.onComplete) || (type == UpdateType.Delete)) {
            // The count is read here on the background thread and handed to MainEventRunnable, so
            // the main thread receives the size as it was after this event.
            int currentSize = downloadManager.getCount();
            MainThreadPoster.post(new MainEventRunnable(this, e, currentSize));
        }

        long taskId = e.taskId;
        // Every use of data below checks it for null, except MainPresenterRunnable, which receives
        // it as is.
        DownloadTaskData data = downloadManager.taskDao.getById(taskId);
        if (type == UpdateType.onComplete) {
            DetectUrlTracker.getInstance();
            Logger2 trackerLog = DetectUrlTracker.LOG;
            trackerLog.debug("videoDownloadSuccess");
            AnalyticsTracker.getInstance().trackEvent("download_success", null);

            if (data != null && data.hasDownloadData()) {
                // Task fields are reused for tracking: cookie gives the duration bucket, directory
                // the page URL, threadCount the quality and retryCount the source.
                String sinceTime = StringUtils.durationBucket(data.cookie);
                DetectUrlTracker.getInstance();
                String webUrl = data.directory;
                String host = StringUtils.getHost2(webUrl);
                int quality = data.threadCount;
                int source = data.retryCount;
                trackerLog.debug("videoDownloadSuccess. web_url = " + webUrl + ". host = " + host
                        + ". quality = " + quality + ". source = " + source
                        + ". duration_interval = " + sinceTime);
                // Downloads from the bundled guide page count only as navigation_download_success,
                // not as a regular video success.
                if (webUrl != null && webUrl.endsWith("file:///android_asset/guide/index.html")) {
                    trackerLog.debug("navigationTryDownloadSuccess");
                    AnalyticsTracker.getInstance().trackEvent("navigation_download_success", null);
                    trackerLog.debug("navigationUrl. Needn't send event");
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> eventValue = new HashMap<>();
                    // Text values pass through defaultIfEmpty with "" as the default; quality
                    // stays an int while source is sent as a string.
                    eventValue.put("web_url", StringUtils.defaultIfEmpty(webUrl, ""));
                    eventValue.put("web_url_host", StringUtils.defaultIfEmpty(host, ""));
                    eventValue.put("quality", quality);
                    eventValue.put("duration_interval", StringUtils.defaultIfEmpty(sinceTime, ""));
                    eventValue.put("source", String.valueOf(source));
                    tracker.trackEvent("download_video_success_v2", eventValue);
                }

                // Sent for every success that has download data, guide-page ones included.
                AnalyticsTracker.getInstance().trackEvent("show_download_video_complete", null);
            }

            // A url starting with "image/" marks an image download; this event is added to, not
            // instead of, the video events above, and needs no download data.
            if (data != null
                    && data.url != null
                    && data.url.startsWith("image/")) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("web_url", data.directory);
                eventValue.put("host", StringUtils.getHost2(data.directory));
                tracker.trackEvent("download_image_success", eventValue);
            }

            // Posted on every completion, even when data is null.
            MainThreadPoster.post(new MainPresenterRunnable(this, data));
        }

        // Failure tracking mirrors the success path but uses the key host instead of web_url_host
        // and adds status as error_code.
        if (type == UpdateType.onError) {
            if (data != null && data.hasDownloadData()) {
                String sinceTime = StringUtils.durationBucket(data.cookie);
                int source = data.retryCount;
                DetectUrlTracker.getInstance();
                String webUrl = data.directory;
                String host = StringUtils.getHost2(webUrl);
                int quality = data.threadCount;
                int errorCode = data.status;
                Logger2 trackerLog = DetectUrlTracker.LOG;
                trackerLog.debug("videoDownloadFailed. web_url = " + webUrl + ". host = " + host
                        + ". quality = " + quality + ". source = " + source
                        + ". duration_interval = " + sinceTime + ", error_code: " + errorCode);

                if (webUrl != null && webUrl.endsWith("file:///android_asset/guide/index.html")) {
                    trackerLog.debug("navigationTryDownloadFailed");
                    AnalyticsTracker.getInstance().trackEvent("navigation_download_fail", null);
                    trackerLog.debug("navigationUrl. Needn't send event");
                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    HashMap<String, Object> eventValue = new HashMap<>();
                    eventValue.put("web_url", StringUtils.defaultIfEmpty(webUrl, ""));
                    eventValue.put("host", StringUtils.defaultIfEmpty(host, ""));
                    eventValue.put("quality", quality);
                    eventValue.put("duration_interval", StringUtils.defaultIfEmpty(sinceTime, ""));
                    eventValue.put("source", String.valueOf(source));
                    eventValue.put("error_code", String.valueOf(errorCode));
                    tracker.trackEvent("download_video_failed_v2", eventValue);
                }
            }

            if (data != null && data.url != null && data.url.startsWith("image/")) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> eventValue = new HashMap<>();
                eventValue.put("web_url", data.directory);
                eventValue.put("host", StringUtils.getHost2(data.directory));
                tracker.trackEvent("download_image_fail", eventValue);
            }
        }
    }
}
