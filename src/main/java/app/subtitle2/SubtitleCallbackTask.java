/*
 * Carries a deferred call whose kind is fixed by the constructor used. The first constructor
 * passes a file path and a track list to a FileBrowserUpdater. The second passes chosen task ids
 * and a list to the presenter's TaskView. Both payload types fit the Serializable field, and run
 * casts them back according to kind.
 */
package app.subtitle2;

import app.player.ui.FileBrowserUpdater;
import app.ui.callback2.TaskView;
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

import java.io.Serializable;
import java.util.ArrayList;

public final class SubtitleCallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;
    public final ArrayList items;

    public SubtitleCallbackTask(FileBrowserUpdater updater, ArrayList tracks, String filePath) {
        this.kind = 0;
        this.target = updater;
        this.items = tracks;
        this.payload = filePath;
    }

    /**
     * Arguments arrive in a different order from the first constructor, but the ids still go to
     * payload and the list to items.
     */
    public SubtitleCallbackTask(DownloadTaskPhotoViewPresenter presenter, long[] taskIds, ArrayList message) {
        this.kind = 1;
        this.target = presenter;
        this.payload = taskIds;
        this.items = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                FileBrowserUpdater updater = (FileBrowserUpdater) this.target;
                String filePath = (String) this.payload;
                updater.update(filePath, this.items);
                break;
            }
            default: {
                DownloadTaskPhotoViewPresenter presenter = (DownloadTaskPhotoViewPresenter) this.target;
                long[] taskIds = (long[]) this.payload;
                TaskView view = (TaskView) presenter.view;
                // With no view attached the choice is dropped; this task always passes 2 as the
                // third argument.
                if (view != null) {
                    view.onTasksChosen(taskIds, this.items, 2);
                }
                break;
            }
        }
    }
}
