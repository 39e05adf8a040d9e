/*
 * Loads a titled video URL onto the Cast receiver and reports the outcome through a
 * DeviceLoadCallback. run first refreshes the controller's session. With a session and client it
 * sends an autoplaying load request whose result arrives later through LoadResultCallback;
 * otherwise it reports false at once. CastController can also hold this task in pendingLoad and
 * run it when a session starts.
 */
package cast;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class MediaLoadTask implements Runnable {

    public final CastController controller;
    public final DeviceLoadCallback callback;
    public final String title;
    public final String url;

    public MediaLoadTask(CastController controller, DeviceLoadCallback callback, String title, String url) {
        this.controller = controller;
        this.callback = callback;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        CastController castController = this.controller;
        castController.refreshSession();
        // Both fields must be set: the request is sent through remoteClient, and that client
        // belongs to the session.
        if (castController.session != null && castController.remoteClient != null) {
            // Metadata type 1 is MediaMetadata.MEDIA_TYPE_MOVIE, and the title is stored under the
            // standard title key.
            MediaMetadata metadata = new MediaMetadata(1);
            metadata.putString("com.google.android.gms.cast.metadata.TITLE", this.title);

            String contentUrl = this.url;
            MediaInfo mediaInfo = (new MediaInfo.Builder(contentUrl)).setStreamType(1).setContentType("video/*").setMetadata(metadata).build();
            RemoteMediaClient client = castController.remoteClient;
            MediaLoadRequestData request = (new MediaLoadRequestData.Builder()).setMediaInfo(mediaInfo).setAutoplay(Boolean.TRUE).build();
            client.load(request).setResultCallback(new LoadResultCallback(this.callback));
        } else {
            CastController.LOG.error("==============> GoogleCastController > load > no session or client", (Throwable)null);
            // The failure is reported synchronously on the calling thread, while a success arrives
            // later through the result callback.
            this.callback.accept(Boolean.FALSE);
        }
    }
}
