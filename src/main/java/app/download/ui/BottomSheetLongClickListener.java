/*
 * Responds to a long press by revealing a fragment's download-from-app bottom sheet and, when the
 * fragment has one, a mask view behind it. The sheet is made opaque and touchable first, then set
 * to alpha 0 and faded in by posted runnables. Setting its expanded flag at the end makes a later
 * long press return early, before the reveal can run again.
 */
package app.download.ui;

import android.view.View;

import com.drasavik.main.ui.view.DownloadBottomSheetView;

import app.task3.FadeRunnable;
import app.ui.dialog.StorageClickListener;

public final class BottomSheetLongClickListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment fragment;

    public BottomSheetLongClickListener(final DownloadFromAppFragment downloadFromAppFragment) {
        fragment = downloadFromAppFragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        DownloadFromAppFragment downloadFromAppFragment = fragment;
        {
            // Without a sheet there is nothing to show, but the press is still reported as
            // consumed.
            if (downloadFromAppFragment.browserArea == null) {
                return true;
            }
            downloadFromAppFragment.browserArea.setAlpha(1.0f);
            downloadFromAppFragment.browserArea.setCanTouch(true);
            final DownloadBottomSheetView downloadBottomSheetView = downloadFromAppFragment.browserArea;
            final View view2 = downloadFromAppFragment.maskView;
            if (downloadBottomSheetView.expanded) {
                return true;
            }
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
                view2.setAlpha(0.0f);
                downloadBottomSheetView.post(new FadeRunnable(view2, 2));
                // A click on the mask hands the sheet and the mask to StorageClickListener type 1.
                view2.setOnClickListener(new StorageClickListener(1, downloadBottomSheetView, view2));
            }
            downloadBottomSheetView.setVisibility(View.VISIBLE);
            downloadBottomSheetView.setAlpha(0.0f);
            downloadBottomSheetView.post(new TaskRunnable(downloadBottomSheetView, 4));
            downloadBottomSheetView.expanded = true;
        }
        return true;
    }
}
