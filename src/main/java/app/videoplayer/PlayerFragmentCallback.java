package app.videoplayer;

import android.os.Bundle;

import java.util.List;

import androidx.fragment.app.m0_2;
import app.capture.CastDeviceDetectManager;
import engine.EnginePlayer;
import events.ListenerList;

/**
 * One class serves two roles through an untyped owner. e() needs a FullScreenVideoController and
 * invoke() needs a List. Any other owner throws ClassCastException.
 */
public final class PlayerFragmentCallback implements m0_2, ListenerList.Event {
    public final Object owner;

    @Override
    public final void e(Bundle bundle, String key) {
        FullScreenVideoController fullScreenVideoController = (FullScreenVideoController) this.owner;
        VideoPlayManager videoPlayManager = fullScreenVideoController.callback.owner;
        // Cast loading is cleared and detection stops, if a detect manager exists.
        videoPlayManager.castLoading = false;
        CastDeviceDetectManager castDeviceDetectManager = videoPlayManager.castDeviceDetectManager;
        if (castDeviceDetectManager != null) {
            castDeviceDetectManager.stopDetect();
        }
    }

    @Override
    public final void invoke(Object listener) {
        ((EnginePlayer.Listener) listener).onCues((List) this.owner);
    }

    public PlayerFragmentCallback(Object owner) {
        this.owner = owner;
    }
}
