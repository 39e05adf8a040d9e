/*
 * Takes the location dialog's result for one task and asks the fragment's presenter to move that
 * task when a different, valid location is chosen.
 */
package app.download.ui;

import com.drasavik.main.business.download.model.DownloadTaskData;

import app.ui.callback2.BatchOperationListener;
import app.ui.dialog.ChooseDownloadLocationDialog;

public final class TaskSelectionCallback implements ChooseDownloadLocationDialog.OnLocationChosenListener {
    public final DownloadedListFragment fragment;
    public final int currentIndex;
    public final DownloadTaskData taskData;

    public TaskSelectionCallback(DownloadedListFragment fragment, int currentIndex, DownloadTaskData taskData) {
        this.fragment = fragment;
        this.currentIndex = currentIndex;
        this.taskData = taskData;
    }

    @Override
    public final void onLocationChosen(int selectedIndex, boolean cancelled) {
        if (!cancelled) {
            int currentIndex = this.currentIndex;
            // Nothing is sent on cancel, on the same index, or on -1; for example, current 0 and
            // selected 1 call changeLocation with just this task's id, from 0 to 1.
            if (currentIndex != selectedIndex && selectedIndex != -1) {
                long[] ids = {this.taskData.taskId};
                ((BatchOperationListener) this.fragment.presenterDelegate.getPresenter())
                        .changeLocation(ids, currentIndex, selectedIndex);
            }
        }
    }
}
