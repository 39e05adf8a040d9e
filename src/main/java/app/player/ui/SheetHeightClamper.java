/*
 * Clamps the subtitle panel's measured height to between 240 and 500 dp after the layout pass for
 * which SubtitleSheetView.applyLayout registers it. The listener removes itself first, so each
 * registration acts on exactly one layout pass.
 */
package app.player.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util.DimenUtils;

public final class SheetHeightClamper implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleSheetView sheet;

    public SheetHeightClamper(final SubtitleSheetView sheet) {
        this.sheet = sheet;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        final SubtitleSheetView sheet = this.sheet;
        sheet.panel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (sheet.panel == null) {
            return;
        }
        if (sheet.getContext() == null) {
            return;
        }
        final int maxHeight = DimenUtils.dpToPx(500.0f);
        final int minHeight = DimenUtils.dpToPx(240.0f);
        final ViewGroup.LayoutParams layoutParams = sheet.panel.getLayoutParams();
        // Only WRAP_CONTENT (-2) heights are clamped. A fixed height set here stays until
        // applyLayout installs new WRAP_CONTENT params.
        if (layoutParams.height != -2) {
            return;
        }
        final int height = sheet.panel.getHeight();
        // At density 2, a 1200 px panel exceeds 1000 px and is set to 1000, while a 300 px panel
        // is below 480 px and grows to 480.
        if (height > maxHeight) {
            layoutParams.height = maxHeight;
            sheet.panel.setLayoutParams(layoutParams);
        }
        else if (height < minHeight) {
            layoutParams.height = minHeight;
            sheet.panel.setLayoutParams(layoutParams);
        }
    }
}
