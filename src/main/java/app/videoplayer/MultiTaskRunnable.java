package app.videoplayer;

import android.app.Activity;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.cast.VideoViewFragment;
import app.contract.BaseView;
import io.bidmachine.media3.exoplayer.PlayerMessage;
import licensing.PurchaseFlowListener;
import wz.AdLoadCallback;
import yz.AdLoadHolder;
import gx.PlayerLog;
import kx.PlayerException;

/**
 * Runnable whose job is chosen by kind; the target must be the type its kind expects. The second
 * constructor always uses kind 1 and does not keep owner.
 */
public final class MultiTaskRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public MultiTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public MultiTaskRunnable(io.bidmachine.media3.exoplayer.e_2 owner, PlayerMessage playerMessage) {
        this.kind = 1;
        this.target = playerMessage;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoBottomBar videoBottomBar = (VideoBottomBar) this.target;
                videoBottomBar.playlistManager = null;
                videoBottomBar.updateEqualizerButton();
                return;
            case 1:
                PlayerMessage playerMessage = (PlayerMessage) this.target;
                try {
                    synchronized (playerMessage) {
                    }
                    try {
                        playerMessage.a.handleMessage(playerMessage.c, playerMessage.d);
                    } finally {
                        // Runs even if the handler throws.
                        playerMessage.a(true);
                    }
                    return;
                } catch (PlayerException e) {
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    // Rethrown unchecked because run cannot throw checked exceptions.
                    throw new RuntimeException(e);
                }
            case 2:
                BaseView baseView = (BaseView) ((PurchaseFlowListener) this.target).delegate.outer.view;
                if (baseView != null) {
                    baseView.showProgress();
                    return;
                }
                return;
            case 3:
                VideoBottomBarView.ProgressCallback progressCallback = ((VideoBottomBarView) this.target).progressCallback;
                if (progressCallback != null) {
                    FullScreenVideoController.BottomBarCallback bottomBarCallback = (FullScreenVideoController.BottomBarCallback) progressCallback;
                    FullScreenVideoController fullScreenVideoController = bottomBarCallback.outer;
                    PlayerUiCallback playerUiCallback = fullScreenVideoController.callback;
                    if (playerUiCallback != null) {
                        VideoPlayManager videoPlayManager = playerUiCallback.owner;
                        // started is set before the orientation request.
                        videoPlayManager.started = true;
                        VideoViewFragment videoViewFragment = videoPlayManager.callback.fragment;
                        Activity activity = videoViewFragment.getActivity();
                        if (activity != null) {
                            VideoViewFragment.LOG.debug("onForceLandscapeMode, phone rotation:" + videoViewFragment.phoneRotation);
                            // 6 is ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE: landscape on
                            // either side, chosen by the sensor.
                            activity.setRequestedOrientation(6);
                        }
                    }
                    // The hide timer restarts even when no UI callback is attached.
                    fullScreenVideoController.scheduleHideControls();
                    return;
                }
                return;
            default:
                AdLoadHolder adLoadHolder = (AdLoadHolder) this.target;
                AdLoadCallback adLoadCallback = adLoadHolder.callback;
                if (adLoadCallback != null) {
                    adLoadCallback.onAdLoaded(adLoadHolder);
                    return;
                }
                return;
        }
    }
}
