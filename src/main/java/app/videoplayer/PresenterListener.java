/*
 * File-browser sheet callback that stores its adapter but overrides nothing, so every callback
 * keeps the interface's own behaviour.
 */
package app.videoplayer;

import com.welvelix.thvideoplayer.ui.view.SubtitleFileBrowserSheetView;

public final class PresenterListener implements SubtitleFileBrowserSheetView.FileBrowserCallback {
    public final PlayerCallbackAdapter presenter;

    public PresenterListener(PlayerCallbackAdapter presenter) {
        this.presenter = presenter;
    }
}
