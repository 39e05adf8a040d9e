/*
 * Branches on kind at click time; only kind 0 does anything, and any other kind ignores the click.
 */
package app.download.ui;

import android.view.View;

import app.network.MediaUtils;
import app.norritro.ui.DownloadedVideoAdapter;

import java.util.ArrayList;

/**
 * Click listener chosen by kind. 0: the local video list's delete button asks to confirm deleting
 * the selected videos; the paths are taken at the click, and a confirmation hands them to the
 * presenter.
 */
public final class ActionClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            // Kind 0 requires target to be a LocalVideoListFragment; anything else fails the cast.
            LocalVideoListFragment fragment = (LocalVideoListFragment) target;
            DownloadedVideoAdapter adapter = fragment.adapter;
            // With no adapter yet there is no selection to delete, so the click is dropped.
            if (adapter == null) {
                return;
            }
            ArrayList<String> paths = adapter.getSelectedItems();
            MediaUtils.showDeleteDownloadingDialog(fragment, new SelectionResultListener(fragment, paths));
        }
    }
}
