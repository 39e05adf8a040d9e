/*
 * One listener serves two roles: a background-audio view callback and a plain click listener. A
 * click asks the helper's fragment to hide its background playback UI. It does nothing when that
 * fragment is not a VideoViewFragment, including when it is null.
 */
package actions;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;

import app.cast.VideoViewFragment;
import videoplayer.BackgroundAudioTitleHelper;

/**
 * The "back to video" action of the background audio view, and the back arrow of its title bar:
 * leaves the background playback UI.
 */
public final class BackToVideoClickListener implements BackgroundAudioView.ClickListener, View.OnClickListener {
    public final BackgroundAudioTitleHelper helper;

    public BackToVideoClickListener(BackgroundAudioTitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        if (helper.fragment instanceof VideoViewFragment) {
            ((VideoViewFragment<?>) helper.fragment).hideBackgroundPlaybackUi();
        }
    }
}
