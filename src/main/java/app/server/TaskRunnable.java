/*
 * Runs one of three UI actions chosen by an action code, casting receiver and argument to the
 * types that action expects. Code 0 shows a service URL, and code 1 sets a PendingIntent on a
 * presenter's notification view. Every other code downloads a subtitle for a search result, then
 * applies it through the view's subtitle controller or posts a result runnable to the main thread.
 * A private helper maps the active network to a small integer code.
 */
package app.server;

import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.applovin.impl.sdk.d0_2;
import com.applovin.impl.sdk.e0_2;
import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;
import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;
import com.drasavik.main.ui.presenter.AllLocalVideoListPresenter;

import app.log.Logger2;
import app.log.MainThreadPoster;

import app.ui.callback2.NotificationView;

import app.task3.ActionRunnable2;

import download.SubtitleDownloader;
import app.subtitle2.SubtitleController;

import app.subtitle.SubtitleSearchItem;
import subtitle.SubtitleLink;

import tasks.SubtitleCallback;

/**
 * 按类型分发执行的任务
 */
public final class TaskRunnable implements Runnable {
    /**
     * Only 0 and 1 are matched explicitly; every other value takes the subtitle branch.
     */
    public final int action;
    /**
     * Typed as Object. If receiver or argument has the wrong type for the action, run() throws
     * ClassCastException; in the subtitle branch the casts sit before the try block, so that
     * exception is not caught.
     */
    public final Object receiver;
    public final Object argument;

    public TaskRunnable(int action, Object receiver, Object argument) {
        this.action = action;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((CastGuideActivity.ServiceUrlCallback) receiver).showServiceUrl((String) argument);
                return;
            case 1: {
                AllLocalVideoListPresenter presenter = (AllLocalVideoListPresenter) receiver;
                PendingIntent intent = (PendingIntent) argument;
                ((NotificationView) presenter.view).setContentIntent(intent);
                return;
            }
            // Each outcome ends in a single result. An empty or null link logs an error and posts
            // d0_2. A false download posts a_2 with 3. Success without a controller posts e0_2,
            // and an exception posts ActionRunnable2 with 3 and the exception.
            default: {
                SubtitleSearchResultSheetView view = (SubtitleSearchResultSheetView) receiver;
                SubtitleSearchItem item = (SubtitleSearchItem) argument;
                Logger2 logger = SubtitleSearchResultSheetView.LOGGER;
                try {
                    SubtitleLink link = view.openSubtitleController.getDownloadLink(item.fileId);
                    if (link != null) {
                        String url = link.url;
                        // A null URL is turned into "", so null and empty are both treated as
                        // having no link.
                        if (!TextUtils.isEmpty(url == null ? "" : url)) {
                            String fileName = item.fileName;
                            String path = view.buildSubtitlePath(fileName == null ? "" : fileName);
                            String startUrl = link.url;
                            logger.info("Starting subtitle download: " + (startUrl == null ? "" : startUrl) + " to " + path);
                            String downloadUrl = link.url;
                            if (SubtitleDownloader.download(downloadUrl != null ? downloadUrl : "", path)) {
                                logger.info("Subtitle download successful: " + path);
                                SubtitleController loader = view.subtitleController;
                                if (loader != null) {
                                    // With a controller present, the outcome is delivered through
                                    // SubtitleCallback and nothing is posted from here.
                                    loader.apply(path, null, new SubtitleCallback(view));
                                    return;
                                }
                                MainThreadPoster.post(new e0_2(view, 4));
                                return;
                            }
                            MainThreadPoster.post(new com.unity3d.services.banners.a_2(view, 3));
                            return;
                        }
                    }
                    logger.error("failed to get download link", null);
                    MainThreadPoster.post(new d0_2(view, 4));
                } catch (Exception e) {
                    logger.error("Error downloading subtitle: ", e);
                    MainThreadPoster.post(new ActionRunnable2(3, view, e));
                }
                return;
            }
        }
    }

    /**
     * 根据当前活动网络返回网络类型编号
     */
    private static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            return 0;
        }
        NetworkInfo networkInfo;
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return 0;
        }
        if (networkInfo == null || !networkInfo.isConnected()) {
            return 1;
        }
        // Types 0, 4 and 5 break out to the subtype switch. 1, 6 and 9 map directly to 2, 5 and 7,
        // and any other type gives 8.
        switch (networkInfo.getType()) {
            case 0:
            case 4:
            case 5:
                // 移动网络，按子类型细分
                break;
            case 1:
                return 2;
            case 6:
                return 5;
            case 9:
                return 7;
            default:
                return 8;
        }
        // Example: type 0 with subtype 13 returns 5, the same code as type 6. Subtype 20 returns 9
        // only on API level 29 or higher, and 0 below that. An unlisted subtype gives 6.
        switch (networkInfo.getSubtype()) {
            case 1:
            case 2:
                return 3;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
            case 17:
                return 4;
            case 13:
                return 5;
            case 18:
                return 2;
            case 20:
                return Build.VERSION.SDK_INT >= 29 ? 9 : 0;
            default:
                return 6;
        }
    }
}
