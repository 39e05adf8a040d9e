/*
 * Serves as the click listener for two owners chosen by mode: mode 0 casts owner to
 * CloudDriveFragment and opens DisplayModeDialog for its current displayMode, while any other mode
 * casts owner to VideoBottomBarView and, through its progress callback, advances the full-screen
 * player and restarts the hide timer.
 */
package app.download.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoBottomBarView;

import app.player.settings.VideoPlayerController;
import app.ui.dialog.DisplayModeDialog;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerUiCallback;

public final class ClickListener implements View.OnClickListener {

    /**
     * 0 selects the cloud drive branch and every other value the video bottom bar branch, so
     * owner's type must match or the cast throws.
     */
    public final int mode;
    public final Object owner;

    public ClickListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
          case 0: {
            CloudDriveFragment f = (CloudDriveFragment) owner;
            f.showDialog(
                DisplayModeDialog.newInstance(androidx.datastore.preferences.protobuf.v_2.a(f.displayMode)),
                "DisplayModeDialogFragment");
            return;
          }
          default: {
            VideoBottomBarView view = (VideoBottomBarView) owner;
            VideoBottomBarView.ProgressCallback callback = view.progressCallback;
            // Without a progress callback the click does nothing. The player controller, if
            // present, moves to the next item before the hide timer restarts.
            if (callback != null) {
              // The cast requires the bar's callback to be a
              // FullScreenVideoController.BottomBarCallback; any other ProgressCallback
              // implementation throws ClassCastException here.
              FullScreenVideoController.BottomBarCallback call =
                  (FullScreenVideoController.BottomBarCallback)
                      callback;
              FullScreenVideoController lifecycle = call.outer;
              PlayerUiCallback player = lifecycle.callback;
              if (player != null) {
                VideoPlayerController m = player.owner.controller;
                if (m != null) {
                  m.playNextIfAvailable();
                }
              }
              // Reached whenever a callback exists, even with no player or controller.
              lifecycle.scheduleHideControls();
            }
            return;
          }
        }
      }
}
