/*
 * One click handler shared by several screens. The constructor stores a target object and a kind
 * number, and onClick casts the target to the type that kind expects and runs that screen's
 * action. Kind 0 reports the default album to the album picker, kind 1 moves a download-path
 * dialog to mode 1, kind 2 advances playback from the video bottom bar, and kind 3 clears the type
 * 1 track overrides of a player. Every other kind finishes an AlbumActivity. Each caller must pair
 * a kind with a target of the matching type, or the cast throws ClassCastException on the first
 * click.
 */
package app.norritro.ui;

import android.app.Activity;
import android.view.View;

import com.ironsource.adqualitysdk.sdk.R;
import com.drasavik.main.ui.activity.AlbumActivity;

import app.log.Logger2;
import app.deviceinfo.DeviceInfo;
import app.player.settings.VideoPlayerController;
import app.selection.TrackPlayer;
import app.selection.TrackSelectionSettings;
import app.ui.dialog.ChooseDownloadPathDialog;
import app.ui.dialog.PresenterHolder;
import app.ui.dialog.SelectAlbumDialogFragment;
import app.videoplayer.BackgroundAudioManager;
import app.videoplayer.VideoBottomBar;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values outside 0 to 3 fall to the default branch, which
     * expects an AlbumActivity.
     */
    public final int kind;
    /**
     * Cast separately in each branch, so its runtime type must match the kind given to the
     * constructor.
     */
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    PresenterHolder presenterHolder = ((AlbumListAdapter) target).listener;
                    // A null listener means no select-album dialog is attached, so the tap is
                    // ignored.
                    if (presenterHolder != null) {
                        SelectAlbumDialogFragment selectAlbumDialogFragment = presenterHolder.state;
                        // Id 0 with the dialog's default name reports the default entry. This is
                        // the same id 0 for which AlbumListAdapter checks its header row.
                        selectAlbumDialogFragment.notifyAlbumSelected(0L, selectAlbumDialogFragment.defaultAlbumName);
                        // dismissAllowingStateLoss lets the dismiss go through even after the host
                        // has saved its state, instead of throwing.
                        selectAlbumDialogFragment.dismissAllowingStateLoss();
                    }
                    break;
                }
            case 1:
                {
                    ChooseDownloadPathDialog dialog = (ChooseDownloadPathDialog) target;
                    // Calls updatePathSelection only when mode 1 is not already selected, so repeated
                    // taps do nothing.
                    if (dialog.downloadPathMode != 1) {
                        dialog.updatePathSelection(1);
                    }
                    break;
                }
            case 2:
                {
                    VideoBottomBar bottomBar = (VideoBottomBar) target;
                    VideoPlayerController controller = bottomBar.getPlaybackInfo();
                    // Without a controller the tap does nothing, including the session call below.
                    if (controller != null) {
                        BackgroundAudioManager audioManager = bottomBar.session;
                        if (audioManager != null) {
                            // The session is optional. When present, it is asked to ensure
                            // background playback before the track changes.
                            audioManager.ensureBackgroundPlayback();
                        }
                        controller.playNextIfAvailable();
                        // Runs after the move so the previous and next buttons reflect the new
                        // position.
                        bottomBar.updatePrevNextButtons();
                    }
                    break;
                }
            case 3:
                {
                    io.bidmachine.media3.ui.c_2 controlView = ((io.bidmachine.media3.ui.c_2.a_2) target).this$0$;
                    TrackPlayer player = controlView.j0;
                    // Requires both a player and a positive hasCommand(29) answer; otherwise the
                    // tap is ignored.
                    if (player != null && player.hasCommand(29)) {
                        TrackSelectionSettings settings = controlView.j0.getTrackSelectionSettings();
                        TrackPlayer currentPlayer = controlView.j0;
                        int sdkVersion = DeviceInfo.sdkVersion;
                        // Rebuilds the player's current settings without the overrides of type 1
                        // and with that type enabled, then hands the result back to the player.
                        currentPlayer.setTrackSelectionSettings(settings.buildUpon().clearOverridesOfType(1).enableTrackType(1).build());
                        io.bidmachine.media3.ui.c_2.g_2 settingsAdapter = controlView.f;
                        String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                        settingsAdapter.j[1] = string;
                        controlView.k.dismiss();
                    }
                    break;
                }
            default:
                {
                    // Reached by any kind other than 0 to 3.
                    Activity activity = (AlbumActivity) target;
                    Logger2 logger = AlbumActivity.LOG;
                    activity.finish();
                    break;
                }
        }
    }
}
