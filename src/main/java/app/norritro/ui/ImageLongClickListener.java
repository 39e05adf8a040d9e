/*
 * Handles a long press on a DownloadImageAdapter cell. When the adapter has a host, it stops the
 * host dialog's bottom sheet from dragging and posts a SelectChangeRunnable with the captured
 * position and item. It returns true in every case, so the long press is consumed.
 */
package app.norritro.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.dialog.SelectAllChecker;
import app.ui.dialog.SelectChangeRunnable;
import model.DownloadItem;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ImageLongClickListener implements View.OnLongClickListener {

    public final DownloadImageAdapter adapter;
    public final DownloadItem item;
    public final int position;

    public ImageLongClickListener(DownloadImageAdapter downloadImageAdapter, DownloadItem item, int position) {
        this.adapter = downloadImageAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        SelectAllChecker selectAllChecker = this.adapter.host;
        if (selectAllChecker != null) {
            Dialog dialog = selectAllChecker.fragment.getDialog();
            if (dialog != null) {
                FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                if (frameLayout != null) {
                    // Dragging is disabled only when the dialog has a design_bottom_sheet
                    // container; without one, the selection change is still posted.
                    BottomSheetBehavior.from(frameLayout).setDraggable(false);
                }
            }
            // Posting defers the change until after this callback returns.
            new Handler().post(new SelectChangeRunnable(selectAllChecker, position, item));
        }
        return true;
    }
}
