/*
 * Runnable that scales a volume value to the device's absolute range and sends it through the
 * controller, posting the boolean result via NotifyHandlerBoolean. The range maximum is fetched
 * once and cached in the session's volume field.
 */
package app.dlna;

import android.text.TextUtils;

import app.dlna2.DlnaVideoPlayController;
import app.log.MainThreadPoster;
import cast2.VolumeCallback;
import a60.Device;

public final class SetVolumeTask implements Runnable {
    public final float volume;

    public final DlnaPlayerSession owner;
    public final VolumeCallback listener;

    public SetVolumeTask(final DlnaPlayerSession plugin, final float volume, final VolumeCallback listener) {
        this.owner = plugin;
        this.volume = volume;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final DlnaPlayerSession dlnaPlayer = owner;
        final Device device = dlnaPlayer.device;
        final DlnaVideoPlayController service = dlnaPlayer.controller;
        // A zero cache means not yet fetched; the device's MaxValue is used, falling back to 100
        // when it is missing, empty or zero.
        if (dlnaPlayer.volume == 0) {
            final String maxVolume = service.getVolumeDbRange(device, "MaxValue");

            if (maxVolume != null && !TextUtils.isEmpty(maxVolume)) {
                dlnaPlayer.volume = Integer.parseInt(maxVolume);
            } else {
                dlnaPlayer.volume = 100;
            }
            if (dlnaPlayer.volume == 0) {
                dlnaPlayer.volume = 100;
            }
        }
        // Example: maximum 100 and volume 0.359 give 35.9, truncated by the cast to 35.
        final int targetVolume = (int) (dlnaPlayer.volume * volume);
        DlnaPlayerSession.LOG.debug("setVolume, volumePercentage: " + volume + ", targetVolume: " + targetVolume);
        final boolean succeed = service.setVolume(device, targetVolume);
        MainThreadPoster.post(new NotifyHandlerBoolean(listener, succeed));
    }
}
