/*
 * Runs one of three deferred actions on the two objects given to the constructor, chosen by kind,
 * and each branch casts those objects to the types it needs. Kind 0 passes a native ad and its ad
 * info to LevelPlayNativeAd. Kind 1 refreshes a file browser after an error. Every other kind
 * handles a download engine callback: it resumes the matching request, or, when downloads are
 * limited to Wi-Fi and Wi-Fi is not usable, reports progress code 9 instead.
 */
package app.adtask;

import android.text.TextUtils;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import app.network.NetworkUtils;

import app.support.ConfigPrefs;

import app.log.MainThreadPoster;

import app.download4.DownloadEngine;
import app.download4.EngineCallback;
import app.download4.DownloadRequest;

import download.model.VideoTaskItem;

import app.player.ui.FileBrowserUpdater;

public final class AdActionRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public AdActionRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // The constructor does not check types, so if first and second do not match the kind, the
        // casts below throw ClassCastException.
        switch (this.kind) {
            case 0:
                LevelPlayNativeAd.f((LevelPlayNativeAd) this.first, (AdInfo) this.second);
                return;
            case 1:
                FileBrowserUpdater updater = (FileBrowserUpdater) this.first;
                ((Exception) this.second).getMessage();
                // After the error the browser is refreshed with a null list, whatever the
                // exception message says.
                updater.updateFileList(null);
                return;
            default:
                EngineCallback callback = (EngineCallback) this.first;
                VideoTaskItem task = (VideoTaskItem) this.second;
                DownloadEngine engine = callback.engine;
                // Nothing happens without an engine listener or a task id. The id string is parsed
                // as a long to find the request, so an id that is not numeric throws
                // NumberFormatException.
                if (engine.listener != null && !TextUtils.isEmpty(task.taskId)) {
                    DownloadRequest request = engine.tasks.get(Long.valueOf(task.taskId));
                    if (request != null) {
                        if (ConfigPrefs.isOnlyWifi(MainThreadPoster.context)) {
                            boolean wifiEnabled = NetworkUtils.isWifiEnabled(MainThreadPoster.context);
                            boolean wifiConnected = NetworkUtils.isWifiConnected(MainThreadPoster.context);
                            // Wi-Fi must be both enabled and connected. If either check fails,
                            // state 9 is reported for the request and the resume is skipped.
                            if (!wifiEnabled || !wifiConnected) {
                                DownloadEngine.LOG.debug("onStartDownload. WifiEnabled is " + wifiEnabled + ", isConnectedToWifi is " + wifiConnected);
                                engine.listener.onProgress(9, request.id);
                                return;
                            }
                        }
                        engine.listener.onResumed(request.id);
                    }
                }
                return;
        }
    }
}
