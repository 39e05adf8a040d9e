/*
 * Starts playing the stored uri on the presenter's active cast device once it receives a Boolean.
 * Trimmed strings that begin with "http", which includes https, go straight to the device's
 * prepareSource. File URIs with a path are served through ensureWebServer with a
 * PlayLocalVideoCallback. Any other uri, or a null one, is logged and dropped. Both playing
 * branches receive a RemoteLocalVideoCallback that carries the presenter, uri, position and
 * caller's callback.
 */
package app.videoplayer;

import android.content.Context;
import android.net.Uri;

import com.applovin.impl.ec_2;

import java.io.File;

import app.player.settings.PlayCallback;
import cast2.PlayLocalVideoCallback;
import cast2.ThinkCastController;
import app.log.Logger2;
import videoplayer.api.Consumer2;

public final class CastPlayCallback
        implements Consumer2 {

    public final RemoteVideoPlayer presenter;
    public final Uri uri;
    public final PlayCallback callback;
    public final int position;

    public CastPlayCallback(RemoteVideoPlayer remoteVideoPlayer, Uri uri,
                            int i, PlayCallback playCallback) {
        this.presenter = remoteVideoPlayer;
        this.uri = uri;
        this.position = i;
        this.callback = playCallback;
    }

    @Override
    public void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        RemoteVideoPlayer remoteVideoPlayer = this.presenter;
        ThinkCastController thinkCastController = remoteVideoPlayer.castManager;
        Context context = remoteVideoPlayer.appContext;
        RemoteLocalVideoCallback playLocalVideoCallback = new RemoteLocalVideoCallback(remoteVideoPlayer, this.uri, this.position, this.callback);
        Logger2 logger2 = ThinkCastController.LOG;
        // An active device is required, and without one accept throws before the uri is even
        // checked.
        if (thinkCastController.activeDevice == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        Uri uri2 = this.uri;
        if (uri2 != null) {
            String trim = uri2.toString().trim();
            logger2.debug("==============> ThinkCastController > playVideo > uriStr: " + trim);
            if (trim.startsWith("http")) {
                logger2.debug("==> playNetworkVideo, " + thinkCastController.activeDevice.getDataSource() + ", " + trim);
                thinkCastController.activeDevice.prepareSource(context, trim, new ec_2(thinkCastController, playLocalVideoCallback));
                return;
            } else if (!trim.startsWith("file") || this.uri.getPath() == null) {
                logger2.error("Unsupported uri format, only support file:/// and http(s)://", null);
                return;
            } else {
                File file = new File(this.uri.getPath());
                logger2.debug("==> playLocalVideo, " + thinkCastController.activeDevice.getDataSource() + ", " + file.getAbsolutePath());
                thinkCastController.ensureWebServer(context, file, new PlayLocalVideoCallback(thinkCastController, file, playLocalVideoCallback, context));
                return;
            }
        }
        logger2.error("Parameter error, uri is null", null);
    }
}
