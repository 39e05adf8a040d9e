/*
 * Runs once after the search sheet is laid out, to clamp its height. It unregisters itself first,
 * so later layout passes don't apply the clamp again. Then, only while the sheet is still sized to
 * wrap its content, it forces the height to 500 dp if the sheet is taller or to 240 dp if it is
 * shorter. Heights in between are left untouched.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util.DimenUtils;

import com.welvelix.thvideoplayer.ui.view.OnlineSearchSheetView;

public final class ControlsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnlineSearchSheetView view;

    public ControlsLayoutListener(OnlineSearchSheetView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        view.sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (view.sheetView == null || view.getContext() == null) {
            return;
        }

        OnlineSearchSheetView view2 = view;
        int maxHeight = DimenUtils.dpToPx(500.0F);
        int minHeight = DimenUtils.dpToPx(240.0F);
        ViewGroup.LayoutParams params = view2.sheetView.getLayoutParams();

        // Clamp a wrap_content sheet between the minimum and maximum height
        if (params.height == -2) {
            int viewHeight = view2.sheetView.getHeight();
            // Example: a sheet measured at 600 dp is cut to 500 dp, and one at 300 dp keeps its
            // height.
            if (viewHeight > maxHeight) {
                params.height = maxHeight;
                view2.sheetView.setLayoutParams(params);
            } else if (viewHeight < minHeight) {
                params.height = minHeight;
                view2.sheetView.setLayoutParams(params);
            }
        }
    }
}
