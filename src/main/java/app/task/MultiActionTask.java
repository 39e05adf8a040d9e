/*
 * Runs one of five jobs chosen by kind, each on a target and an argument set at construction. Kind
 * 0 calls Ca.b with a string, and kind 1 calls com.applovin.impl.adview.a_2.s with a WebView. Kind
 * 2 relays a playback exception to listeners, and kind 3 opens the equalizer sheet over the
 * full-screen player. Other kinds turn a download task's progress into statistics: they correct
 * the total size, check the Wi-Fi-only setting, then scale size and percent for two-stream
 * requests.
 */
package app.task;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import app.download4.DownloadEngine;
import app.download4.EngineCallback;
import app.download4.DownloadRequest;
import app.log.Logger2;
import app.log.MainThreadPoster;
import app.network.NetworkUtils;
import app.player.ui.EqualizerSheetView;
import app.subtitle2.ActionRunnable;
import app.support.ConfigPrefs;
import app.videoplayer.FullScreenVideoController;

import com.inmobi.media.Ca;

import download.model.VideoTaskItem;

import java.io.File;

import app.util.LogFormatter;

import playback.PlaybackEngine;

import player.ErrorNotifier;

import v4.MediaUtils;

public final class MultiActionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MultiActionTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Ca.b((Ca) this.target, (String) this.arg);
                return;
            case 1:
                com.applovin.impl.adview.a_2.s((com.applovin.impl.adview.a_2) this.target, (WebView) this.arg);
                return;
            case 2:
                ErrorNotifier errorNotifier = (ErrorNotifier) this.target;
                Exception exception = (Exception) this.arg;
                PlaybackEngine.EventRelay eventRelay = errorNotifier.listener;
                String tag = MediaUtils.TAG;
                // The exception reaches listeners through the relay's outer engine, on whatever
                // thread runs this task.
                eventRelay.outer.listeners.notifyError(exception);
                return;
            case 3:
                FullScreenVideoController.ControllerImpl controllerImpl = (FullScreenVideoController.ControllerImpl) this.target;
                FragmentActivity fragmentActivity = (FragmentActivity) this.arg;
                FullScreenVideoController fullScreenVideoController = controllerImpl.outer;
                fullScreenVideoController.hideControllers(false);
                // Controllers are hidden first. The new sheet is then stored on the controller and
                // gets an ActionRunnable of kind 1 as its dismiss callback before show().
                fullScreenVideoController.bottomSheet = new EqualizerSheetView(fragmentActivity);
                ((EqualizerSheetView) fullScreenVideoController.bottomSheet).setEqualizerDismissCallback(new ActionRunnable(controllerImpl, 1));
                fullScreenVideoController.bottomSheet.show();
                return;
            default:
                EngineCallback engineCallback = (EngineCallback) this.target;
                VideoTaskItem videoTaskItem = (VideoTaskItem) this.arg;
                DownloadEngine downloadEngine = engineCallback.engine;
                // Nothing is reported without a listener or a task id. The id is parsed with
                // Long.valueOf, so a non-numeric id throws NumberFormatException.
                if (downloadEngine.listener == null || TextUtils.isEmpty(videoTaskItem.taskId)) {
                    return;
                }
                Long valueOf = Long.valueOf(videoTaskItem.taskId);
                long j = videoTaskItem.downloadSize;
                if (j > 0 && videoTaskItem.percent > 0.0f) {
                    // estimates the total size from the downloaded size and the percentage
                    long j2 = (long) ((j * 100) / videoTaskItem.percent);
                    // Example: 30,000,000 bytes downloaded at 25 percent gives an estimate of
                    // 120,000,000. When either the known total or the estimate is 0, the estimate
                    // is taken as is.
                    long j3 = videoTaskItem.totalSize;
                    if (j3 != j2) {
                        if (j3 != 0 && j2 != 0) {
                            long j4 = j2 - j3;
                            // A nonzero total is replaced only if the estimate differs by more
                            // than 5242880 bytes or by at least 5 percent of the total. With a
                            // total of 10,000,000, an estimate of 10,400,000 is ignored and
                            // 10,600,000 is taken.
                            if (Math.abs(j4) > 5242880 || (Math.abs(j4) * 100) / j3 >= 5) {
                                videoTaskItem.totalSize = j2;
                            }
                        } else {
                            videoTaskItem.totalSize = j2;
                        }
                    }
                }
                // From here on, the total is at least the downloaded size.
                if (j > videoTaskItem.totalSize) {
                    videoTaskItem.totalSize = j;
                }
                Logger2 logger2 = DownloadEngine.LOG;
                LogFormatter.appendAndLog(new StringBuilder("downloaded :").append(videoTaskItem.downloadSize).append("  totalSize : "), videoTaskItem.totalSize, logger2);
                DownloadRequest downloadRequest = downloadEngine.tasks.get(valueOf);
                if (downloadRequest == null) {
                    return;
                }
                if (ConfigPrefs.isOnlyWifi(MainThreadPoster.appContext)) {
                    boolean isWifiEnabled = NetworkUtils.isWifiEnabled(MainThreadPoster.appContext);
                    boolean isWifiConnected = NetworkUtils.isWifiConnected(MainThreadPoster.appContext);
                    // With the Wi-Fi-only setting on and Wi-Fi off or disconnected, the listener
                    // gets onProgress with code 9 and the request id instead of statistics.
                    if (!isWifiEnabled || !isWifiConnected) {
                        logger2.debug("onStartDownload. WifiEnabled is " + isWifiEnabled + ", isConnectedToWifi is " + isWifiConnected);
                        downloadEngine.listener.onProgress(9, downloadRequest.id);
                        return;
                    }
                }
                // with a second stream, the first one stands for 90% of the progress
                long j5 = videoTaskItem.totalSize;
                long j6 = videoTaskItem.downloadSize;
                // Once the second stream has started, the first file's length on disk is added to
                // both sizes. Before that, the total is scaled by 10/9, so 900,000 becomes
                // 1,000,000.
                if (!TextUtils.isEmpty(downloadRequest.secondaryUrl)) {
                    if (downloadRequest.secondaryStarted) {
                        long length = new File(downloadRequest.primaryFilePath).length();
                        j5 += length;
                        j6 += length;
                    } else {
                        j5 = (videoTaskItem.totalSize * 10) / 9;
                    }
                }
                long j7 = (long) videoTaskItem.percent;
                // Percent is mapped the same way and truncated: 50 percent of the first stream
                // reports 45, and 50 percent of the second reports 95.
                if (!TextUtils.isEmpty(downloadRequest.secondaryUrl)) {
                    if (downloadRequest.secondaryStarted) {
                        j7 = (long) ((videoTaskItem.percent * 0.1d) + 90.0d);
                    } else {
                        j7 = (long) (videoTaskItem.percent * 0.9d);
                    }
                }
                downloadEngine.listener.onStatistics(downloadRequest.id, j5, j6, (long) videoTaskItem.speed, j7);
                return;
        }
    }
}
