package app.videoplayer;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import app.capture.CastDeviceDetectManager;

/**
 * Result listener of the cast device dialog's cancel: e() needs a FullScreenVideoController as owner.
 * The player-event role of the merged class is used by nothing and is left out.
 */
public final class PlayerFragmentCallback implements FragmentResultListener {
    public final Object owner;

    @Override
    public final void onFragmentResult(String key, Bundle bundle) {
        FullScreenVideoController fullScreenVideoController = (FullScreenVideoController) this.owner;
        VideoPlayManager videoPlayManager = fullScreenVideoController.callback.owner;
        // Cast loading is cleared and detection stops, if a detect manager exists.
        videoPlayManager.castLoading = false;
        CastDeviceDetectManager castDeviceDetectManager = videoPlayManager.castDeviceDetectManager;
        if (castDeviceDetectManager != null) {
            castDeviceDetectManager.stopDetect();
        }
    }

    public PlayerFragmentCallback(Object owner) {
        this.owner = owner;
    }
}
