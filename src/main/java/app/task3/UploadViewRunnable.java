/*
 * Dispatches on kind. Kind 0 hands the upload presenter's pending tasks to its FileView. Kind 1
 * clears the stored state for a view through ViewStateStore.ViewStateCleaner. Any other kind
 * lowers a PendingCounter.
 */
package app.task3;

import android.view.View;

import com.drasavik.main.ui.presenter.CloudUploadTaskPresenter;

import app.log.Logger2;
import app.playback.PendingCounter;
import app.ui.callback2.FileView;
import app.viewstate.ViewPropertyState;
import app.viewstate.ViewStateStore;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Runs one of several unrelated actions, chosen by {@code kind}.
 */
public final class UploadViewRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UploadViewRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final CloudUploadTaskPresenter presenter = (CloudUploadTaskPresenter) target;
                Logger2 l = CloudUploadTaskPresenter.LOG;
                FileView iUploadTaskView = (FileView) presenter.view;
                // A null view skips the update, and pendingTasks stays as it is.
                if (iUploadTaskView == null) {
                    return;
                }

                // A new ArrayList is passed, so the view holds its own list rather than
                // pendingTasks, which UploadTaskRunnable clears and refills.
                iUploadTaskView.setFiles(new ArrayList(presenter.pendingTasks));
                break;
            }
            case 1: {
                final View view = (View) target;
                WeakHashMap<View, ViewPropertyState> stateMap = ViewStateStore.viewStateMap;
                ViewStateStore.ViewStateCleaner.clear(view);
                break;
            }
            // Any kind other than 0 or 1 treats target as a PendingCounter and lowers pendingCount
            // by one, with no floor at zero.
            default: {
                ((PendingCounter) target).pendingCount--;
            }
        }
    }
}
