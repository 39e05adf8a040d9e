/*
 * Dialog button handler that tells the browser fragment's presenter to remove the entry identified
 * by the stored long value.
 */
package app.download.ui;

import android.content.DialogInterface;

import app.log.Logger2;
import app.ui.callback2.ImageListener;

public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    /**
     * Long key passed unchanged to onImageRemoved when a button is pressed.
     */
    public final long thumbnailUrl;
    public final WebBrowserFragment.DeleteBookmarkDialog listener;

    public ConfirmDeleteClickListener(WebBrowserFragment.DeleteBookmarkDialog listener, long thumbnailUrl) {
        this.listener = listener;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog is expected to be a child of WebBrowserFragment; with no parent fragment the
        // press does nothing. The which argument is ignored, so any button of the dialog triggers
        // the removal.
        WebBrowserFragment parentFragment = (WebBrowserFragment) this.listener.getParentFragment();
        if (parentFragment != null) {
            Logger2 logger = WebBrowserFragment.LOG;
            Object presenter = parentFragment.presenterHolder.getPresenter();
            ((ImageListener) presenter).onImageRemoved(thumbnailUrl);
        }

    }
}
