/*
 * Runs one of two deferred jobs chosen by taskType, and casts the three untyped fields to suit
 * that choice. Type 0 reads an (Integer, MediaPeriodId) pair and passes a downstream format change
 * to the event listener of the forwarding object's outer owner. Any other type polls for the local
 * IP address up to six times, half a second apart, and posts the web page URL to the main thread.
 * Fields that do not match the chosen type throw ClassCastException.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.Pair;

import app.log.Logger2;

import app.log.MainThreadPoster;

import app.server.CastControl;

import app.server.HttpWebPageService;

import app.server.TaskRunnable;

import com.welvelix.thvideoplayer.ui.activity.CastGuideActivity;

import app.network.NetworkUtils;

import httpd.ServerResources;

import source.MediaLoadData;
import source.MediaSource;
import source.MediaSourceEventListener;

import app.adapters.StringConcat;

public final class DispatchTask implements Runnable {
    public final java.lang.Object first;
    public final java.lang.Object second;
    public final java.lang.Object third;
    public final int taskType;

    public DispatchTask(java.lang.Object obj, java.lang.Object obj2, java.lang.Object obj3, int i) {
        this.taskType = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        // Attempt budget for the address poll. Six tries with 500 ms sleeps make about three
        // seconds of waiting before the job gives up.
        int i = 6;
        switch (taskType) {
            case 0:

                LoadingDialogFragment.ForwardingEventListener forwardingListener = (LoadingDialogFragment.ForwardingEventListener) first;
                Pair pair = (Pair) second;
                MediaLoadData mediaLoadData = (MediaLoadData) third;
                MediaSourceEventListener eventListener = forwardingListener.outer.eventListener;
                int intValue = (Integer) pair.first;
                MediaSource.MediaPeriodId mediaPeriodId = (MediaSource.MediaPeriodId) pair.second;
                // Throws NullPointerException when the pair holds no period id, so the listener is
                // not called with a null id.
                mediaPeriodId.getClass();
                eventListener.onDownstreamFormatChanged(intValue, mediaPeriodId, mediaLoadData);

                return;
            default:
                CastGuideActivity activity = (CastGuideActivity) first;
                ServerResources server = (HttpWebPageService) second;
                CastGuideActivity.ServiceUrlCallback target = (CastGuideActivity.ServiceUrlCallback) third;
                Logger2 logger = CastControl.log;

                String address = null;

                // Poll for the device address a few times while the web page service starts.
                while (i > 0) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        logger.error("sleep error: " + e, null);
                        break;
                    }
                    address = NetworkUtils.getLocalIpAddress();
                    if (!TextUtils.isEmpty(address)) {
                        address = StringConcat.newBuilder("http://", address, ":").append(server.getListeningPort()).toString();
                        logger.debug("WebPage service started successfully at: " + address);
                        MainThreadPoster.post(new TaskRunnable(0, target, address));
                        break;
                    }
                    i--;
                }
                // Only an interrupt or six empty lookups leave address null or empty; a found
                // address has already broken out of the loop, so it skips this log.
                if (TextUtils.isEmpty(address)) {
                    logger.error("Fail to get address after service started", null);
                }
        }
    }
}
