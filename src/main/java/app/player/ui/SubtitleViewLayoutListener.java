/*
 * Waits for the subtitle result sheet's next layout pass, unregisters itself so it runs only once,
 * then asks the sheet to adjustHeight now that measured sizes exist.
 */
package app.player.ui;

import android.view.ViewTreeObserver;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

public final class SubtitleViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SubtitleSearchResultSheetView view;

    public SubtitleViewLayoutListener(SubtitleSearchResultSheetView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        view.sheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.adjustHeight();
    }
}
