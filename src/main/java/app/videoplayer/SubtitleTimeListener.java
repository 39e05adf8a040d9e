/*
 * Replays a full drag for the picked time: start, tuning and stop go to the UI callback in that
 * order with the same value, the cover view is refreshed, and then the timer is refreshed for the
 * new time.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

/** Seeks the full screen player to a time picked in the bookmark sheet. */
public final class SubtitleTimeListener implements BookmarkSheetView.BookmarkSheetCallback {
    public final FullScreenVideoController owner;

    public SubtitleTimeListener(FullScreenVideoController owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeChanged(long timeMs) {
        FullScreenVideoController fs = owner;
        PlayerUiCallback callback = fs.callback;
        // Without a UI callback no seek is sent, but the timer is still refreshed to the picked
        // time.
        if (callback != null) {
            callback.onProgressTuneStart(timeMs);
            fs.callback.onProgressTuning(timeMs);
            fs.callback.onProgressTuneStop(timeMs);
            fs.coverView.refresh();
        }
        FullScreenVideoController.refreshTimerAfterSeek(fs, timeMs);
    }
}
