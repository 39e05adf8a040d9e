/*
 * Reports a failed cast-device scan. It marks detection as done on the full-screen controller and,
 * when the detection fragment is open, switches that fragment from its device list to its error
 * view with the given state.
 */
package app.videoplayer;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import app.cast.DetectCastDevicesFragment;

import app.player.model.CastEvent;

public final class DetectCastCallback { 
    public final Object holder;

    public DetectCastCallback() {
        this.holder = new SparseArray<>();
    }

    public void onDetectError(int errorState) {
        VideoPlayManager videoPlayManager = (VideoPlayManager) holder;
        FullScreenVideoController fullScreenVideoController = (FullScreenVideoController) videoPlayManager.widgetController;
        fullScreenVideoController.sendCastEvent(CastEvent.DetectDone);
        Fragment fragment = ((FullScreenVideoController) videoPlayManager.widgetController).fragmentHolder;
        // Skips all UI work when the fragment is detached or has no context, because looking up
        // child fragments needs an added fragment.
        if (fragment.isAdded() && fragment.getContext() != null) {
            DetectCastDevicesFragment detectCastDevicesFragment = (DetectCastDevicesFragment) fragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
            // The detection fragment may not be open, or its views may not be created yet; in
            // either case only the cast event above is sent.
            if (detectCastDevicesFragment != null &&
                    detectCastDevicesFragment.errorView != null
                    && detectCastDevicesFragment.recyclerContainer != null) {
                detectCastDevicesFragment.errorState = errorState;
                // 8 and 0 are View.GONE and View.VISIBLE: the device list is hidden and the error
                // view is shown with the given error state.
                detectCastDevicesFragment.recyclerContainer.setVisibility(8);
                detectCastDevicesFragment.errorView.setVisibility(0);
                detectCastDevicesFragment.errorView.setErrorState(errorState);
                detectCastDevicesFragment.updateDetectionState(CastEvent.DetectDone);
            }
        }
    }

    /**
     * Binds the callback to the manager whose widget controller receives the DetectDone event.
     */
    public DetectCastCallback(VideoPlayManager videoPlayManager) {
        this.holder = videoPlayManager;
    }
}
