/*
 * Runs one of four unrelated click actions picked by the kind code. Kind 0 opens an upload picker
 * for the cloud drive's current folder, 1 clicks the exit dialog's clear-tabs checkbox, 2 toggles
 * the player's repeat mode, and any other kind hides the cloud transfer tip.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.EventTracker;
import app.support.ConfigPrefs;
import app.ui.dialog.ExitAppDialogBase;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerActionListener;
import app.videoplayer.PlayerUiCallback;
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;
import com.drasavik.main.ui.activity.cloud.NorriTroTaskActivity;

import analytics.AnalyticsTracker;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActionBarClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 falls to the default
     * branch.
     */
    public final int kind;
    /**
     * Must be of the type that the kind's branch casts to, or onClick throws a ClassCastException.
     */
    public final Object target;

    public ActionBarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                CloudDriveFragment f = (CloudDriveFragment) target;
                long l = f.currentFolderId;
                Intent intent = new Intent(f.requireContext(), ChooseUploadFileActivity.class);
                // The picker receives the folder that is current at click time, as its target
                // entry id, so chosen files are tied to that folder.
                intent.putExtra("target_entry_id", l);
                f.uploadFileLauncher.launch(intent, null);
                break;
            case 1:
                ((ExitAppDialogBase) target).clearAllTabsCheck.performClick();
                break;
            case 2:
                VideoActionBarView view = (VideoActionBarView) target;
                // With no action listener attached the click does nothing, not even the analytics
                // event.
                if (view.actionListener != null) {
                    EventTracker.trackWithParam("source", "default", AnalyticsTracker.getInstance(), "click_play_order");

                    FullScreenVideoController fv = ((PlayerActionListener) view.actionListener).owner;
                    PlayerUiCallback cb = fv.callback;
                    if (cb != null) {
                        cb.toggleRepeatMode();
                    }
                    // Runs whether or not a UI callback exists, so the controls' auto-hide is
                    // rescheduled after each handled click.
                    fv.scheduleHideControls();
                }
                break;
            default:
                NorriTroTaskActivity activity = (NorriTroTaskActivity) target;
                activity.findViewById(R.id.tip_view).setVisibility(View.GONE);
                // Records the dismissal in preferences as well as hiding the view.
                ConfigPrefs.prefs.setBoolean(activity, "should_show_cloud_transfer_tip_view", false);
                break;
        }
    }
}
