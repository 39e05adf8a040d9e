/*
 * Maps title bar callbacks onto the fragment's playback: a left click resumes from pause, and a
 * right click pauses if playing locally.
 */
package app.cast;

import com.welvelix.common.ui.view.TitleBar;

public final class TitleBarListener implements TitleBar.TitleBarActionCallback {
    public final VideoViewFragment fragment;


    public TitleBarListener(final VideoViewFragment fragment) {


        this.fragment = fragment;
    }

    @Override
    public final void onLeftClick() {
        this.fragment.resumeFromPause();
    }

    @Override
    public final void onRightClick() {
        this.fragment.pauseIfPlayingLocal();
    }
}
