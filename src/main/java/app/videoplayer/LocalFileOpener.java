/*
 * Turns a stored file path into a file Uri and plays it at the stored position through
 * RemoteVideoPlayer.doPlayVideo. With a null path it reports false to the callback instead.
 */
package app.videoplayer;

import android.net.Uri;

import java.io.File;

import app.player.settings.PlayCallback;

public final class LocalFileOpener implements Runnable {

    public final PlayCallback callback;
    public final int position;
    public final String path;
    public final RemoteVideoPlayer presenter;

    public LocalFileOpener(RemoteVideoPlayer presenter, String mediaId,
                           String filePath, int position, PlayCallback callback) {
        this.presenter = presenter;
        this.path = filePath;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PlayCallback playCallback = callback;
        String fileUri = path;
        if (fileUri != null) {
            RemoteVideoPlayer.logger.debug("Get file path:" + fileUri);
            Uri uri = Uri.fromFile(new File(fileUri));
            presenter.doPlayVideo(uri, position, playCallback);
            return;
        }
        playCallback.onResult(false);
    }
}
