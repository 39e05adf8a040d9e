package app.download.ui;

import android.view.View;
import android.view.ViewGroup;

import app.playback.PlaybackController;
import app.player.PlayerPanel;
import app.videoplayer.VideoBottomBar;

/**
 * Shared click handler; {@code type} selects which action runs on {@code target}.
 */
public final class VisibilityClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public VisibilityClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ((ViewGroup) this.target).setVisibility(8);
                return;
            default: {
                VideoBottomBar bottomBar = (VideoBottomBar) this.target;
                PlaybackController controller = bottomBar.getPlaybackController();
                // With no controller the click does nothing, and a missing panel is skipped.
                if (controller != null) {
                    PlayerPanel panel = bottomBar.panel;
                    if (panel != null) {
                        // The panel is hidden before the controller closes, then the bar refreshes
                        // to show the closed state.
                        panel.hide();
                    }
                    controller.close();
                    bottomBar.refresh();
                }
            }
        }
    }
}
