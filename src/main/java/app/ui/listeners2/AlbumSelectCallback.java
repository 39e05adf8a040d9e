/*
 * Receives the choice from the location dialog for one download task. It asks the presenter to
 * move that task only when a different, real position was picked.
 */
package app.ui.listeners2;

import app.ui.dialog.ChooseDownloadLocationDialog;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.DownloadTaskPhotoViewActivity;

public final class AlbumSelectCallback implements ChooseDownloadLocationDialog.OnLocationChosenListener {
    public final DownloadTaskPhotoViewActivity activity;
    public final DownloadTaskData task;
    /**
     * Index that was selected when the dialog opened; it is compared with the new choice so that
     * no-op moves are skipped.
     */
    public final int position;

    public AlbumSelectCallback(DownloadTaskPhotoViewActivity activity, int position, DownloadTaskData downloadTaskData) {
        this.activity = activity;
        this.position = position;
        this.task = downloadTaskData;
    }

    @Override
    public void onLocationChosen(int selectedPosition, boolean cancel) {
        if (cancel) {
            return;
        }
        int oldPosition = position;
        // The same index means nothing changed, and -1 means no choice was made. For example,
        // opening at 2 and picking 2 sends nothing.
        if (oldPosition == selectedPosition || selectedPosition == -1) {
            return;
        }
        // The presenter's batch call takes an array, so the single task id is wrapped in a
        // one-element array.
        long[] taskIds = new long[]{task.taskId};
        activity.presenterDelegate.getPresenter().onBatchRangeChanged(taskIds, oldPosition, selectedPosition);
    }
}
