/*
 * Handles a long press on a download item by making the host fragment's bottom sheet
 * non-draggable, then queuing a SelectChangeRunnable built from the host, position and item.
 */
package app.norritro.ui;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.dialog.SelectChangeRunnable;
import model.DownloadItem;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BottomSheetLongClickListener implements View.OnLongClickListener {
    public final DownloadItem entry;
    public final DownloadImageAdapter fragment;
    public final int position;

    public BottomSheetLongClickListener(DownloadImageAdapter fragment, DownloadItem entry, int position) {
        this.fragment = fragment;
        this.entry = entry;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (this.fragment.host != null) {
            Dialog dialog = this.fragment.host.fragment.getDialog();
            if (dialog != null) {
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setDraggable(false);
                }
            }
            // Posting defers the selection change until after this callback returns; a new Handler
            // binds to the calling thread's looper, so this must run on the UI thread.
            new Handler().post(new SelectChangeRunnable(this.fragment.host, this.position, this.entry));
            return true;
        }
        // With no host, nothing happens, but the press is still reported as consumed.
        return true;
    }
}
