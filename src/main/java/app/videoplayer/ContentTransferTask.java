/*
 * Copies the bytes of a content Uri into the cache's cast directory, named after the title or the
 * Uri's last path segment. Afterwards it always posts a LocalFileOpener to the remote player's
 * handler with the copied path, or with null when the copy failed. run blocks for the whole copy
 * on the calling thread, and the opener runs later on the handler's thread.
 */
package app.videoplayer;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.player.settings.PlayCallback;

/**
 * Copies a content:// item into the app's cache so the cast server can serve it as a file, then
 * plays that file on the remote player (on its handler). A failed copy reports failure.
 */
public final class ContentTransferTask implements Runnable {
    public final RemoteVideoPlayer presenter;
    public final Uri uri;
    public final String title;
    public final int startPosition;
    public final PlayCallback callback;

    public ContentTransferTask(RemoteVideoPlayer presenter, Uri uri, String title, int startPosition, PlayCallback callback) {
        this.presenter = presenter;
        this.uri = uri;
        this.title = title;
        this.startPosition = startPosition;
        this.callback = callback;
    }

    @Override
    public void run() {
        String path = null;
        File dir = new File(presenter.appContext.getCacheDir(), "cast");
        // An empty title with a Uri ending in /media/42 gives "42"; when both are empty the name
        // becomes "cast_media".
        String name = !TextUtils.isEmpty(title) ? title : uri.getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = "cast_media";
        }
        // Replacing '/' keeps the file directly in the cast directory; an existing file with that
        // name is overwritten.
        File target = new File(dir, name.replace('/', '_'));
        // isDirectory comes first because mkdirs returns false when the directory already exists.
        if (dir.isDirectory() || dir.mkdirs()) {
            try (InputStream in = presenter.appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                // openInputStream may return null; path then stays null and an empty target file
                // is left behind.
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    path = target.getAbsolutePath();
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable Uri or a full disk, is logged and leaves path
                // null.
                RemoteVideoPlayer.logger.error("Copy content uri failed: " + uri, e);
            }
        }
        // Posted whether or not the copy worked; path is null after any failure.
        presenter.handler.post(new LocalFileOpener(presenter, path, path, startPosition, callback));
    }
}
