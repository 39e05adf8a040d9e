/*
 * Serves three callback roles for different targets. accept handles a volume change from a video
 * cover view. onClick either leaves the web browser or opens an album's display-mode dialog,
 * depending on actionType. get builds a lazy log message for an unsupported orientation. Each
 * method casts target to its own type, so only the method matching the wrapped object works.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.ui.view.VideoCoverView;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.MainActivity;

import io.bidmachine.protobuf.rendering.Rendering;

import app.videoplayer.FullScreenVideoController;
import app.videoplayer.FullScreenVideoController.CoverCallback;
import app.videoplayer.PlayerUiCallback;
import app.player.settings.VideoPlayerController;
import core.ValueConsumer;
import fragment.DelegatingFragment;
import app.ui.dialog.DisplayModeDialog;
import logging.LazyMessage;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ViewActionHandler implements titlebar.TitleBarClickCallback, LazyMessage, ValueConsumer {
    public final int actionType;
    public final Object target;

    public ViewActionHandler(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        // The cover view's action listener is cast to CoverCallback to reach the full-screen
        // controller, so any other listener type fails here.
        VideoCoverView.VolumeListener volumeListener = (VideoCoverView.VolumeListener) this.target;
        Float f = (Float) obj;
        VideoCoverView videoCoverView = volumeListener.owner;
        videoCoverView.volume = f;
        CoverCallback coverCallback = (CoverCallback) videoCoverView.actionListener;
        FullScreenVideoController fullScreenVideoController = coverCallback.owner;
        PlayerUiCallback playerUiCallback = fullScreenVideoController.callback;
        if (playerUiCallback != null) {
            // When a player callback and controller are present, the controller's isBuffering flag
            // is set. A missing callback or controller skips only this step.
            VideoPlayerController videoPlayerController = playerUiCallback.owner.controller;
            if (videoPlayerController != null) {
                videoPlayerController.isBuffering = true;
            }
        }
        // cancelPendingHide is called only while the controls are visible.
        if (fullScreenVideoController.controlsVisible) {
            fullScreenVideoController.cancelPendingHide();
        }
        // After any volume change, the icon is set to the sound icon, whatever the new value.
        videoCoverView.volumeIcon.setImageResource(R.drawable.ic_video_sound);
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0: {
                WebBrowserFragment webBrowserFragment = (WebBrowserFragment) obj;
                FragmentActivity activity = webBrowserFragment.getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).finishOrReturnHome(false);
                }
                return;
            }
            default: {
                AlbumActivity albumActivity = (AlbumActivity) obj;
                DelegatingFragment downloadedListFragment = albumActivity.getDownloadedListFragment();
                // The dialog is built from the album's current displayMode. It is shown only when
                // the album has a downloaded list fragment.
                if (downloadedListFragment != null) {
                    downloadedListFragment.showDialog(DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.v_2.a(albumActivity.displayMode)), "DisplayModeDialogFragment");
                }
                return;
            }
        }
    }

    @Override
    public final Object get() {
        return "Unsupported Orientation - " + ((Rendering.Orientation) this.target).name();
    }
}
