/*
 * Runs one of four click actions chosen by the type code given at construction, casting the stored
 * target to the class that action needs. Code 0 opens the URL editor of a WebBrowserFragment. Code
 * 1 hands a multi-task dialog's task ids to the parent downloaded-list fragment so a download
 * location can be chosen. Code 2 walks a VideoBottomBar's playback objects, and any other code
 * restarts playback through the full-screen controller reached from a VideoBottomBarView.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.log.Logger2;
import app.player.settings.VideoPlayerController;
import app.playlist.MediaList;
import app.ui.dialog.MultiTaskBottomBarDialog;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.VideoBottomBar;
import app.videoplayer.PlayerUiCallback;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

/**
 * The target and the type code must match: a target of another class fails with ClassCastException
 * only when the click arrives, not at construction.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WebBrowserFragment webBrowserFragment = (WebBrowserFragment) this.target;
                Logger2 logger2 = WebBrowserFragment.LOG;
                webBrowserFragment.openEditUrlActivity();
                return;
            case 1:
                MultiTaskBottomBarDialog multiTaskBottomBarDialog = (MultiTaskBottomBarDialog) this.target;
                // The location chooser runs only when the parent is a DownloadedListFragment; with
                // any other parent the dialog is just dismissed.
                if (multiTaskBottomBarDialog.getParentFragment() instanceof DownloadedListFragment) {
                    DownloadedListFragment downloadedListFragment = (DownloadedListFragment) multiTaskBottomBarDialog.getParentFragment();
                    downloadedListFragment.updateEditMode(false);
                    downloadedListFragment.chooseDownloadLocationForTasks(multiTaskBottomBarDialog.taskIds);
                }
                // dismissAllowingStateLoss does not throw when the host's state is already saved,
                // which dismiss() would.
                multiTaskBottomBarDialog.dismissAllowingStateLoss();
                return;
            case 2:
                VideoBottomBar videoBottomBar = (VideoBottomBar) this.target;
                VideoPlayerController playbackInfo = videoBottomBar.getPlaybackInfo();
                if (playbackInfo != null) {
                    MediaList mediaList = playbackInfo.videoAdapter;
                    if (mediaList != null) {
                        Fragment fragment = videoBottomBar.listener;
                        if (fragment != null) {
                            fragment.getContext();
                            return;
                        } else {
                            videoBottomBar.bottomBar.getContext();
                            return;
                        }
                    } else {
                        return;
                    }
                }
                return;
            default:
                VideoBottomBarView videoBottomBarView = (VideoBottomBarView) this.target;
                VideoBottomBarView.ProgressCallback progressCallback = videoBottomBarView.progressCallback;
                // Without a progress callback the click does nothing; a callback of any class
                // other than FullScreenVideoController.BottomBarCallback fails the cast.
                if (progressCallback != null) {
                    FullScreenVideoController fullScreenVideoController = ((FullScreenVideoController.BottomBarCallback) progressCallback).outer;
                    PlayerUiCallback playerUiCallback = fullScreenVideoController.callback;
                    if (playerUiCallback != null) {
                        VideoPlayerController videoPlayerController = playerUiCallback.owner.controller;
                        if (videoPlayerController != null) {
                            videoPlayerController.startPlayback(true, true);
                        }
                    }
                    // The hide timer is rescheduled whenever a progress callback exists, even when
                    // the UI callback or the controller is null and playback is not started.
                    fullScreenVideoController.scheduleHideControls();
                    return;
                }
                return;
        }
    }
}
