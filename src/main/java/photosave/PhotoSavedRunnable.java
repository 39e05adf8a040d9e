/*
 * Runs one posted step chosen by kind. Only kind 4 acts, and it reaches the scan view through the
 * callback's presenter.
 */
package photosave;

import app.ui.callback2.ScanView;

import com.drasavik.main.ui.presenter.PhotoCallback;

/**
 * Work posted for a cloud photo request, chosen by kind. 4: the photo was deleted; the viewer
 * says so and drops it.
 */
public final class PhotoSavedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public PhotoSavedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            // For kind 4, target must be a PhotoCallback whose presenter's view is a ScanView, or
            // one of the casts throws.
            ScanView view = (ScanView) ((PhotoCallback) target).presenter.view;
            // When the view is null, the step does nothing.
            if (view != null) {
                view.hideSearch();
            }
        }
    }
}
