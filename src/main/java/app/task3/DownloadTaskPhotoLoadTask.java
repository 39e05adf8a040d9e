/*
 * Loads the album list without the album whose id is fileId, then hands that list together with
 * fileIds to a SubtitleCallbackTask posted to the main thread. The lookup runs on the thread that
 * calls run, and only the delivery moves to the main thread.
 */
package app.task3;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import app.log.MainThreadPoster;
import app.subtitle2.SubtitleCallbackTask;
import app.support.AlbumController;

import java.util.ArrayList;

public final class DownloadTaskPhotoLoadTask implements Runnable {

    public final DownloadTaskPhotoViewPresenter presenter;

    public final AlbumController dataManager;

    public final long fileId;

    /**
     * Passed to the posted task unchanged and not used in the lookup.
     */
    public final long[] fileIds;

    public DownloadTaskPhotoLoadTask(DownloadTaskPhotoViewPresenter presenter,
                                     AlbumController dataManager,
                                     long fileId, long[] fileIds) {
        this.presenter = presenter;
        this.dataManager = dataManager;
        this.fileId = fileId;
        this.fileIds = fileIds;
    }

    @Override
    public final void run() {
        // The album with id fileId is left out of the result.
        ArrayList result =
                dataManager.getAlbumsExcludingId(fileId);
        SubtitleCallbackTask task =
                new SubtitleCallbackTask(
                        presenter,
                        fileIds,
                        result
                );
        MainThreadPoster.post(task);
    }
}
