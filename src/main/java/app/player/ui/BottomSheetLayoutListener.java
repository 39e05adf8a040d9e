/*
 * One-shot layout pass that bounds the subtitle file browser sheet's height. Once the sheet has
 * been measured with wrap_content height, a result above 500dp is pinned to 500dp and a result
 * below 240dp is raised to 240dp.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util.DimenUtils;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SubtitleFileBrowserSheetView sheetView;

    public BottomSheetLayoutListener(SubtitleFileBrowserSheetView sheetView) {
        this.sheetView = sheetView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Removing itself first means this runs after the first layout only, and the height fix is
        // not repeated on later passes.
        sheetView.sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (sheetView.sheetView == null || sheetView.getContext() == null) {
            return;
        }
        int maxHeight = DimenUtils.dpToPx(500.0F);
        int minHeight = DimenUtils.dpToPx(240.0F);
        
        ViewGroup.LayoutParams params = sheetView.sheetView.getLayoutParams();
        // A sheet already given a fixed height keeps it. Only wrap_content is checked against the
        // bounds, and heights between 240dp and 500dp are left unchanged.
        if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int measuredHeight = sheetView.sheetView.getHeight();
            if (measuredHeight > maxHeight) {
                params.height = maxHeight;
                sheetView.sheetView.setLayoutParams(params);
            } else if (measuredHeight < minHeight) {
                params.height = minHeight;
                sheetView.sheetView.setLayoutParams(params);
            }
        }
    }
}
