/*
 * Kind 0 detaches a VideoBottomBar's playlist manager and refreshes its equalizer button. Kind 2
 * follows a PurchaseFlowListener's view, then that view's presenter, then the presenter's view,
 * and shows progress if that final view exists. Kind 3 acts only when a VideoBottomBarView has a
 * progress callback. It marks the owning VideoPlayManager as started and requests orientation 6 on
 * the fragment's activity if one is attached. It then schedules the controls to hide. Kinds 1 and
 * any others do nothing.
 */
package app.videoplayer;

import android.app.Activity;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.cast.VideoViewFragment;
import app.contract.BaseView;
import licensing.PurchaseFlowListener;

/**
 * Runnable whose job is chosen by kind; the target must be the type its kind expects. Only the
 * kinds its callers use are kept.
 */
public final class MultiTaskRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public MultiTaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                VideoBottomBar videoBottomBar = (VideoBottomBar) this.target;
                // The manager is cleared before the refresh, so the equalizer button is redrawn
                // with no manager present.
                videoBottomBar.playlistManager = null;
                videoBottomBar.updateEqualizerButton();
                return;
            case 2:
                BaseView baseView = (BaseView) ((PurchaseFlowListener) this.target).view.presenter.view;
                if (baseView != null) {
                    baseView.showProgress();
                    return;
                }
                return;
            case 3:
                VideoBottomBarView.ProgressCallback progressCallback = ((VideoBottomBarView) this.target).progressCallback;
                if (progressCallback != null) {
                    // Any ProgressCallback other than FullScreenVideoController's
                    // BottomBarCallback throws ClassCastException here.
                    FullScreenVideoController.BottomBarCallback bottomBarCallback = (FullScreenVideoController.BottomBarCallback) progressCallback;
                    FullScreenVideoController fullScreenVideoController = bottomBarCallback.outer;
                    PlayerUiCallback playerUiCallback = fullScreenVideoController.callback;
                    if (playerUiCallback != null) {
                        VideoPlayManager videoPlayManager = playerUiCallback.owner;
                        // started is set even when the fragment has no activity and the
                        // orientation request is skipped.
                        videoPlayManager.started = true;
                        VideoViewFragment videoViewFragment = videoPlayManager.callback.fragment;
                        Activity activity = videoViewFragment.getActivity();
                        if (activity != null) {
                            VideoViewFragment.LOG.debug("onForceLandscapeMode, phone rotation:" + videoViewFragment.phoneRotation);
                            activity.setRequestedOrientation(6);
                        }
                    }
                    // Hiding is scheduled whether or not the UI callback exists.
                    fullScreenVideoController.scheduleHideControls();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
