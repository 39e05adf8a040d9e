/*
 * Waits for the subtitle language sheet's first layout, detaches itself so it fires only once,
 * then asks the sheet to adjust its height now that its views are measured.
 */
package app.player.ui;

import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.SubtitleLanguageSelectSheetView;

public final class LayoutRefreshListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleLanguageSelectSheetView sheet;

    public LayoutRefreshListener(SubtitleLanguageSelectSheetView sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onGlobalLayout() {
        sheet.sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        sheet.adjustHeight();
    }
}
