/*
 * After one layout pass, clamps a wrap-content subtitle style sheet to a height between 240 dp and
 * 500 dp. Heights already inside that range, and sheets with a fixed height, are left unchanged.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util.DimenUtils;
import com.welvelix.thvideoplayer.ui.view.SubtitleStyleSheetView;

public final class PanelHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleStyleSheetView panel;

    public PanelHeightLayoutListener(SubtitleStyleSheetView panel) {
        this.panel = panel;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so it runs only once; setLayoutParams below starts another
        // layout pass that would otherwise call it again.
        panel.sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (panel.sheetView != null && panel.getContext() != null) {
            int maxHeight = DimenUtils.dpToPx(500.0f);
            int minHeight = DimenUtils.dpToPx(240.0f);

            android.view.ViewGroup.LayoutParams layoutParams = panel.sheetView.getLayoutParams();
            // Only wrap-content sheets are clamped. For example, a sheet measured at 700 dp
            // becomes 500 dp, one at 100 dp becomes 240 dp, and one at 300 dp is untouched.
            if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                int measuredHeight = panel.sheetView.getHeight();
                if (measuredHeight > maxHeight) {
                    layoutParams.height = maxHeight;
                    panel.sheetView.setLayoutParams(layoutParams);
                } else if (measuredHeight < minHeight) {
                    layoutParams.height = minHeight;
                    panel.sheetView.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
