/*
 * Looks up the title bar and the audio view once, in the constructor, on the given host view, and
 * keeps them together with the fragment. The playlist button stays null until it is set from
 * outside.
 */
package videoplayer;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.BackgroundAudioView;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The title bar and audio view of the background playback panel, looked up on the panel view.
 * The playlist button is set once it is inflated.
 */
public final class BackgroundAudioTitleHelper {
    public final View hostView;
    public final Fragment fragment;
    public final TitleBar titleBar;
    public final BackgroundAudioView audioView;
    /**
     * Not final: it is assigned after construction, so readers must allow for null.
     */
    public View playlistButton;

    public BackgroundAudioTitleHelper(View hostView, Fragment fragment) {
        this.hostView = hostView;
        this.fragment = fragment;
        this.titleBar = (TitleBar) hostView.findViewById(com.ironsource.adqualitysdk.sdk.R.id.title_bar);
        this.audioView = (BackgroundAudioView) hostView.findViewById(R.id.view_background_audio);
    }
}
