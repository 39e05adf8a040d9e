/*
 * When a delete completes, casts the presenter's view to TaskView and calls showTaskEmpty on it; a
 * null view is skipped.
 */
package app.bridge;

import app.download3.DownloadManager2;
import app.ui.callback2.TaskView;

import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter;

/**
 * After the photo viewer's delete, the viewer reloads its photos (and closes when none is left).
 */
public final class PhotoDeleteCallback implements DownloadManager2.CompletionCallback {
    public final DownloadTaskPhotoViewPresenter presenter;

    public PhotoDeleteCallback(DownloadTaskPhotoViewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        // The cast throws ClassCastException if the presenter's view is not a TaskView.
        TaskView view = (TaskView) this.presenter.view;
        if (view != null) {
            view.showTaskEmpty();
        }
    }
}
