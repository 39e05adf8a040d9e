/*
 * Holds the state of one cast device detection: the scanner, the callbacks, the pending timer and
 * a detecting flag that CastDetectTimer also clears when it finishes. updateDevices turns detected
 * players into list entries for the detection dialog fragment. stopDetect ends a scan early.
 */
package app.capture;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.welvelix.thvideoplayer.model.TvData;

import app.cast.DetectCastDevicesFragment;
import app.log.Logger2;
import app.videoplayer.DetectCastCallback;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoPlayManager;
import cast2.ThinkCastController;
import videoplayer.api.Player;

import java.util.ArrayList;
import java.util.List;

public final class CastDeviceDetectManager {
    public static final Logger2 logger = new Logger2("CastDeviceDetectManager");

    public Runnable onDetectStarted;
    public ThinkCastController scanner;
    public Context context;
    public DetectCastCallback callback;
    public Runnable onDetectFinished;
    /**
     * Set to null both by stopDetect and by the timer's own onFinish, so null means no timer is
     * pending.
     */
    public CastDetectTimer detectTimer;

    public boolean detecting;



    /**
     * Does nothing when devices or callback is null, when the owning fragment is detached, or when
     * the dialog fragment is not found. Each player becomes one entry whose text is its data
     * source.
     */
    public final void updateDevices(List<Player> devices) {
        if (devices != null && callback != null) {
            // The loop runs over a copy, so later changes to the caller's list don't reach it.
            List<Player> list = new ArrayList<>(devices);
            ArrayList<TvData> castDataList = new ArrayList<>();
            for (Player player : list) {
                TvData castData = new TvData();
                castData.text = player.getDataSource();
                castData.player = player;
                castDataList.add(castData);
            }
            FullScreenVideoController fullScreenVideoController = (FullScreenVideoController) ((VideoPlayManager) callback.holder).widgetController;
            Fragment ownerFragment = fullScreenVideoController.fragmentHolder;
            if (ownerFragment.isAdded() && ownerFragment.getContext() != null) {
                DetectCastDevicesFragment f = (DetectCastDevicesFragment) ownerFragment.getChildFragmentManager().findFragmentByTag("DetectCastDevicesFragment");
                if (f != null) {
                    f.onDevicesDetected(castDataList);
                }
            }
        }
    }

    /**
     * Each step checks for null first, so this works when nothing runs. Cancelling the timer keeps
     * its onFinish from firing and reporting a result.
     */
    public final void stopDetect() {
        if (detectTimer != null) {
            detectTimer.cancel();
            detectTimer = null;
        }
        if (scanner != null) {
            scanner.stopDlna();
        }
        detecting = false;
    }

}
