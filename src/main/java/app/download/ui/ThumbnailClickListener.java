/*
 * Reloads the thumbnail of the fragment's current download into the given image view when clicked.
 */
package app.download.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.support.ThumbnailHelper;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final DownloadedMoreFragment fragment;
    public final ImageView imageView;

    public ThumbnailClickListener(DownloadedMoreFragment frag, ImageView imageView2) {
        this.fragment = frag;
        this.imageView = imageView2;
    }

    @Override
    public final void onClick(View view) {
        final DownloadedMoreFragment frag = this.fragment;
        // The task is read at click time, so the thumbnail follows whatever downloadTask the
        // fragment holds then.
        final DownloadTaskData task = frag.downloadTask;
        Context context = frag.getContext();
        final ImageView imgView = this.imageView;
        // The helper gets path, MIME type, task id, title and update time, and falls back to the
        // unknown-file drawable.
        ThumbnailHelper.loadMediaThumbnail(context, imgView,
                task.localPath, task.mimeType, task.taskId, task.pageTitle, task.lastUpdateTime, R.drawable.ic_default_unknown);
    }
}
