/*
 * Handles four toolbar and player clicks by type. Type 0 opens the sort dialog for the cloud drive
 * list, 1 closes a tips dialog, and 2 opens an equalizer sheet from the video bottom bar. Any
 * other value pauses full-screen playback and refreshes its bottom bar. Each branch casts target
 * to its own class.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.ui.dialog.SortDialog;
import app.ui.dialog.TipsDialog;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.MultiTaskRunnable;
import app.videoplayer.PlayerUiCallback;
import app.videoplayer.VideoBottomBar;
import app.videoplayer.VideoPlayManager;
import app.player.ui.EqualizerSheetView;

public final class ToolbarClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ToolbarClickListener2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                CloudDriveFragment cloudFileFragment = (CloudDriveFragment) this.target;
                SortDialog newInstance = SortDialog.newInstance(cloudFileFragment.sortType);
                cloudFileFragment.showDialog(newInstance, "SortFragment");
                return;
            case 1:
                ((TipsDialog) this.target).dismiss();
                return;
            case 2:
                VideoBottomBar videoBottomBar = (VideoBottomBar) this.target;
                Fragment fragment = videoBottomBar.listener;
                // The sheet needs an activity, so it is skipped when the bar has no listener
                // fragment or that fragment is not attached to one.
                if (fragment != null) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Each click makes a new sheet and stores it in playlistManager, replacing
                        // any earlier one. Its dismiss callback is given the bar and type 0.
                        videoBottomBar.playlistManager = new EqualizerSheetView(activity);
                        videoBottomBar.playlistManager.setEqualizerDismissCallback(new MultiTaskRunnable(videoBottomBar, 0));
                        videoBottomBar.playlistManager.show();
                        return;
                    }
                    return;
                }
                return;
            default:
                VideoBottomBarView.ProgressCallback progressCallback = ((VideoBottomBarView) this.target).progressCallback;
                if (progressCallback != null) {
                    // The progress callback is cast to
                    // FullScreenVideoController.BottomBarCallback; its outer controller's callback
                    // leads to the play manager.
                    PlayerUiCallback playerUiCallback = ((FullScreenVideoController.BottomBarCallback) progressCallback).outer.callback;
                    if (playerUiCallback != null) {
                        VideoPlayManager videoPlayManager = playerUiCallback.owner;
                        // Pausing comes before the bottom bar update, so the update sees the
                        // paused state.
                        videoPlayManager.setPaused(true);
                        ((FullScreenVideoController) videoPlayManager.widgetController).updateBottomBarState();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
