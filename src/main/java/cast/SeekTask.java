/*
 * When run, seeks the remote media client to a fixed position. It does nothing if the device has
 * no controller or the controller has no client yet.
 */
package cast;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class SeekTask implements Runnable {

    public final CastDevice device;
    /**
     * Passed unchanged to MediaSeekOptions.Builder.setPosition, which takes milliseconds.
     */
    public final long position;

    public SeekTask(CastDevice device, long position) {
        this.device = device;
        this.position = position;
    }

    @Override
    public final void run() {
        CastController controller = this.device.controller;
        if (controller != null) {
            RemoteMediaClient client = controller.remoteClient;
            if (client != null) {
                MediaSeekOptions options = (new MediaSeekOptions.Builder()).setPosition(this.position).build();
                // No result callback is attached, so the outcome of the seek is not passed back to
                // anyone.
                client.seek(options);
            }
        }
    }
}
