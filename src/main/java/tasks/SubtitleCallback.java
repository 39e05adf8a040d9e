/*
 * Adapts SubtitleController's listener to the result sheet. Each event builds a
 * SubtitleApplyResultRunnable from the sheet, a success flag and the subtitle path, and runs it at
 * once on the calling thread.
 */
package tasks;

import app.player.ui.SubtitleApplyResultRunnable;
import app.subtitle2.SubtitleController;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * Tells the result sheet how applying a downloaded subtitle ended (both calls come on the main thread).
 */
public final class SubtitleCallback implements SubtitleController.SubtitleEventListener {
    public final SubtitleSearchResultSheetView view;

    public SubtitleCallback(SubtitleSearchResultSheetView view) {
        this.view = view;
    }

    @Override
    public void onSubtitleApplied(String subtitlePath) {
        // true marks success. The failure path passes false with the same path.
        new SubtitleApplyResultRunnable(view, true, subtitlePath).run();
    }

    @Override
    public void onSubtitleApplyFailed(String subtitlePath) {
        new SubtitleApplyResultRunnable(view, false, subtitlePath).run();
    }
}
