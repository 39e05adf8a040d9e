/*
 * On a click, leaves the background playback UI of the helper's fragment and forwards a click to
 * that fragment's playlist button.
 */
package playlistui;

import android.view.View;

import app.cast.VideoViewFragment;
import titlebar.TitleBarClickCallback;
import videoplayer.BackgroundAudioTitleHelper;

/**
 * The playlist button of the background playback title bar: goes back to the video and opens its
 * playlist there.
 */
public final class PlaylistClickListener implements TitleBarClickCallback {
    public final BackgroundAudioTitleHelper helper;

    public PlaylistClickListener(BackgroundAudioTitleHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // Any other fragment type, or a null fragment, makes the click do nothing.
        if (!(helper.fragment instanceof VideoViewFragment)) {
            return;
        }
        VideoViewFragment<?> fragment = (VideoViewFragment<?>) helper.fragment;
        fragment.hideBackgroundPlaybackUi();
        // If widgets or the button is not set, the background UI is still left but no playlist
        // opens.
        if (fragment.widgets != null && fragment.widgets.playlistButtonView != null) {
            fragment.widgets.playlistButtonView.performClick();
        }
    }
}
