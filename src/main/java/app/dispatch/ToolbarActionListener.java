/*
 * Click listener whose kind, fixed at construction, chooses a toolbar or button action. Kind 0
 * closes the developer activity; kind 1 starts moving the selected cloud-drive entries; kind 2 is
 * the browser home button; kind 3 closes background audio playback; any other kind forwards a
 * speed click from the video action bar. target must have the type the chosen branch casts to.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.common.ui.DeveloperActivity;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.drasavik.main.ui.activity.cloud.ChooseMoveEntryActivity;

import app.download.ui.CloudDriveFragment;
import app.download.ui.WebBrowserFragment;
import app.download.ui.LongUnboxer;

import java.util.ArrayList;

import app.videoplayer.PlayerActionListener;
import app.videoplayer.BackgroundAudioFloatingManager;
import app.videoplayer.BackgroundAudioInfoEvent;
import app.player.settings.VideoPlayerController;
import app.player.settings.AppConfigProvider;
import app.log.Logger2;
import app.util.CollectionUtils2;
import analytics.AnalyticsTracker;
import playback.ActionBarListenerHolder;
import org.greenrobot.eventbus.EventBus;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ToolbarActionListener implements View.OnClickListener {
    public ToolbarActionListener(Object t, int i) {
        kind = i;
        target = t;
    }

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Activity tmp2 = (DeveloperActivity) target;
                int flag = DeveloperActivity.DEFAULT_FLAG;
                tmp2.finish();
                break;
            }

            case 1: {
                CloudDriveFragment tmp2 = ((CloudDriveFragment) target);
                Logger2 logger = CloudDriveFragment.logger;
                logger.info("click bottom move button");
                // pendingMoveEntries is cleared before it is refilled with the current selection,
                // so entries from an earlier move never carry over.
                ArrayList tmp6 = tmp2.pendingMoveEntries;
                tmp6.clear();
                tmp6.addAll(tmp2.entryAdapter.getSelectedItems());
                // With nothing selected, the fragment leaves edit mode, logs, shows a toast and
                // clears the selection instead of launching.
                if (!CollectionUtils2.isNullOrEmpty(tmp6)) {
                    Intent tmp11 = new Intent(tmp2.requireContext(), ChooseMoveEntryActivity.class);
                    tmp11.putExtra("is_move_from_selected", true);
                    // The selected entries are mapped through LongUnboxer into a long[] of ids,
                    // and the current folder id is sent as the origin parent.
                    tmp11.putExtra("move_entry_id_array", tmp6.stream().mapToLong(new LongUnboxer()).toArray());
                    tmp11.putExtra("move_entry_origin_parent_id", tmp2.currentFolderId);
                    // The chooser's result comes back through moveEntryLauncher.
                    tmp2.moveEntryLauncher.launch(tmp11, null);
                } else {
                    tmp2.setEditMode(false);
                    logger.error("bottom move failed", null);
                    Toast.makeText(tmp2.requireContext(), R.string.move_failed, 0).show();
                    tmp2.entryAdapter.clearSelection();
                }

                break;
            }

            case 2: {
                WebBrowserFragment tmp2 = ((WebBrowserFragment) target);
                Logger2 logger = WebBrowserFragment.LOG;
                // The event is tracked, the page is navigated to about:blank, and then
                // SetAsDefaultActivity is launched.
                AnalyticsTracker.getInstance().trackEvent("click_home_button_in_browser", null);
                tmp2.navigateUrl("about:blank");
                SetAsDefaultActivity.launch(tmp2.requireActivity());

                break;
            }

            case 3: {
                BackgroundAudioFloatingManager tmp2 = (BackgroundAudioFloatingManager) target;
                // The shared controller is destroyed before the provider is cleared. The EventBus
                // post then informs subscribers that background audio has changed, and finally the
                // floating view is removed.
                VideoPlayerController tmp3 = AppConfigProvider.getInstance().controller;
                if (tmp3 != null) {
                    tmp3.destroy();
                }

                AppConfigProvider.getInstance().clear();
                EventBus.getDefault().post(new BackgroundAudioInfoEvent());
                tmp2.detachFloating();
                break;
            }

            default: {
                // Any other kind forwards to the action listener, which must be a
                // PlayerActionListener. A null listener makes the click do nothing.
                VideoActionBarView tmp2 = (VideoActionBarView) target;
                ActionBarListenerHolder tmp3 = tmp2.actionListener;
                if (tmp3 != null) {
                    ((PlayerActionListener) tmp3).onPlaySpeedClick();
                }
            }
        }
    }
}
