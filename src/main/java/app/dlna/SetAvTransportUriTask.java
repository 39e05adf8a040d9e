/*
 * Runnable that sets the media URI on the session's device through the controller and posts the
 * boolean outcome to the listener through MainThreadPoster.
 */
package app.dlna;

import app.log.MainThreadPoster;
import videoplayer.api.Consumer2;

public final class SetAvTransportUriTask implements Runnable {
    public final String uri;
    public final Consumer2 listener;

    public final DlnaPlayerSession owner;

    public SetAvTransportUriTask(final DlnaPlayerSession plugin, final String uri, final Consumer2 listener) {
        this.owner = plugin;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final DlnaPlayerSession dlnaPlayer = owner;
        final boolean succeed = dlnaPlayer.controller.setAVTransportURI(dlnaPlayer.device, uri);
        MainThreadPoster.post(new NotifyListenerBoolean(listener, succeed));
        // Only a successful set switches the session to Default, so later play and state tasks use
        // the controller, not the image source.
        if (succeed) {
            dlnaPlayer.sourceType = DlnaPlayerSession.SourceType.Default;
        }

    }
}
