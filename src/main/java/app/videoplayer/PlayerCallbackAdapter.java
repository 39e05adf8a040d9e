/*
 * Subtitle sheet callback that holds the full-screen video controller passed to its constructor.
 */
package app.videoplayer;

import app.player.ui.SubtitleSheetView;

public final class PlayerCallbackAdapter implements SubtitleSheetView.SubtitleSheetCallback {
    public final FullScreenVideoController owner;
    public PlayerCallbackAdapter(FullScreenVideoController owner) {
        this.owner = owner;
    }

}
