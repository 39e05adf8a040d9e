/*
 * Shows an album's name in a file-details dialog when run: it looks up the album through
 * AlbumController using the task's pauseTime value and writes the album name into the dialog's
 * albumView. Nothing happens when the task is null, pauseTime is zero or negative, no album is
 * found, or the dialog is detached.
 */
package app.download.ui;

import android.content.Context;

import app.support.AlbumController;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.model.Album;

public final class AlbumNameUpdater implements Runnable {
    public final FileDetailsDialogFragment holder;
    public final DownloadTaskData task;
    public final Context context;

    public AlbumNameUpdater(FileDetailsDialogFragment holder, DownloadTaskData task, Context context) {
        this.holder = holder;
        this.task = task;
        this.context = context;
    }

    @Override
    public final void run() {
        FileDetailsDialogFragment self = this.holder;
        DownloadTaskData dt = this.task;
        if (dt != null) {
            if (dt.pauseTime > 0) {
                Album album = AlbumController.getInstance(this.context).getAlbum(dt.pauseTime);
                if (album != null) {
                    String fAlbumName = album.name;
                    if (!self.isDetached()) {
                        self.albumView.setText(fAlbumName);
                    }
                }
            }
        }
    }
}
