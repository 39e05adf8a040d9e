/*
 * One click listener serves four unrelated targets: the kind chosen at construction picks a
 * branch, and the target is cast to the type that branch expects. Kind 0 starts a rename from the
 * cloud drive's selection. Kind 1 marks a retry and dismisses the ad-load failure dialog. Kind 2
 * pauses background playback and refreshes the floating window's buttons. Any other kind fires the
 * action bar's loop-point callback. Each kind must be paired with a target of the matching type,
 * or the cast in onClick throws ClassCastException on the first click.
 */
package app.download.ui;

import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

import java.util.ArrayList;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.player.settings.AppConfigProvider;
import app.player.settings.VideoPlayerController;
import app.ui.dialog.AdLoadFailDialogFragment;
import app.util.CollectionUtils2;
import app.videoplayer.BackgroundAudioFloatingManager;
import app.videoplayer.PlayerActionListener;
import cloud.alvania.CloudEntry;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0, 1 and 2 each have their own case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Held as Object and cast only when clicked, so a mismatch with kind shows up at click time,
     * not at construction.
     */
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                CloudDriveFragment fragment = (CloudDriveFragment) target;
                Logger2 logger = CloudDriveFragment.logger;
                logger.debug("click bottom rename button");
                ArrayList<Integer> selectedPositions = fragment.entryAdapter.selectedPositions;
                // Rename works on exactly one item, so a null, empty or multi-item selection
                // fails: edit mode is left, the failure is logged and toasted, and the selection
                // is cleared.
                if (CollectionUtils2.isNullOrEmpty(selectedPositions)
                        || selectedPositions.size() != 1) {
                    fragment.setEditMode(false);
                    logger.error("bottom rename failed", null);
                    Toast.makeText(
                                    fragment.requireContext(),
                                    R.string.message_rename_failed,
                                    Toast.LENGTH_SHORT)
                            .show();
                    fragment.entryAdapter.clearSelection();
                    return;
                }
                // With a selection of [3], position 3 is looked up in the adapter; a null entry
                // there takes the same failure path as a bad selection.
                int position = selectedPositions.get(0);
                CloudEntry entry = fragment.entryAdapter.getItem(position);
                if (entry != null) {
                    fragment.showRenameDialog(entry.id, entry.name);
                } else {
                    fragment.setEditMode(false);
                    logger.error("bottom rename failed", null);
                    Toast.makeText(
                                    fragment.requireContext(),
                                    R.string.message_rename_failed,
                                    Toast.LENGTH_SHORT)
                            .show();
                    fragment.entryAdapter.clearSelection();
                }
                break;
            }
            case 1: {
                AdLoadFailDialogFragment fragment = (AdLoadFailDialogFragment) target;
                // The flag is set before the activity check, so it is true even when the fragment
                // is detached and nothing else runs.
                fragment.retryPending = true;
                // Dismissing and retrying both need a live activity; dismissal happens before
                // onRetry is called.
                if (fragment.getActivity() != null) {
                    fragment.dismissSafely(fragment.getActivity());
                    fragment.onRetry();
                }
                break;
            }
            case 2: {
                BackgroundAudioFloatingManager manager =
                        (BackgroundAudioFloatingManager) target;
                VideoPlayerController controller =
                        AppConfigProvider.getInstance().controller;
                // Only a live controller is paused; a null or destroyed one makes the click do
                // nothing at all.
                if (controller != null && !controller.destroyed) {
                    controller.pausePlayback(true, false);
                    VideoPlayerController.postAudioInfoEvent();
                    // The buttons refresh only while the manager holds a resumed activity, using
                    // the controller read again from the provider.
                    if (manager.resumedActivity != null) {
                        manager.updateButtons(
                                AppConfigProvider.getInstance().controller);
                    }
                }
                break;
            }
            default: {
                VideoActionBarView view = (VideoActionBarView) target;
                // The event is tracked on every click, even when no listener is attached and
                // nothing else happens.
                AnalyticsTracker.getInstance().trackEvent("click_float_window", null);
                PlayerActionListener listener = (PlayerActionListener) view.actionListener;
                if (listener != null) {
                    listener.onAbLoopPointsSet();
                }
                break;
            }
        }
    }
}
