/*
 * Routes the title bar's two actions to the video fragment held by the player. Left calls
 * resumeFromPause and right calls pauseIfPlayingLocal. Both do nothing while the player holds no
 * fragment.
 */
package app.player.ui;

import app.cast.VideoViewFragment;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.PlayerTopBarHelper;

public final class TitleBarActionListener implements TitleBar.TitleBarActionCallback {

    public final PlayerTopBarHelper owner;

    public TitleBarActionListener(PlayerTopBarHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftClick() {
        // The fragment is looked up through the helper on every click rather than stored, so it
        // always matches the player's current holder.
        VideoViewFragment fragment = owner.controller.player.fragmentHolder;

        if (fragment != null) {
            fragment.resumeFromPause();
        }
    }

    @Override
    public void onRightClick() {
        VideoViewFragment fragment = owner.controller.player.fragmentHolder;

        if (fragment != null) {
            fragment.pauseIfPlayingLocal();
        }
    }
}
