/*
 * Dispatches a view click to one of three actions, chosen by the actionType given at construction,
 * and casts the untyped target to the type that action expects. Type 0 asks the parent
 * downloaded-list fragment to upload the menu's task to cloud storage and then closes the menu.
 * Type 1 opens the subtitle sheet on the full-screen player, and any other value dismisses the
 * delete-account sheet.
 */
package app.download.ui;

import android.view.View;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import playback.ActionBarListenerHolder;
import app.videoplayer.FullScreenVideoController;
import app.videoplayer.PlayerActionListener;

public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; a target of the wrong type for that branch fails with a
     * ClassCastException.
     */
    public final int actionType;
    public final Object target;

    public ActionClickListener5(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0: {
                DownloadedMoreFragment moreFragment = (DownloadedMoreFragment) target;
                // The upload runs only while the menu still has a context and sits inside a
                // DownloadedListFragment; the dismiss below happens either way.
                if (moreFragment.getContext() != null && moreFragment.getParentFragment() instanceof DownloadedListFragment) {
                    ((DownloadedListFragment) moreFragment.getParentFragment()).uploadToCloud(moreFragment.downloadTask);
                }

                moreFragment.dismiss();
                return;
            }
            case 1: {
                ActionBarListenerHolder actionListener = ((VideoActionBarView) target).actionListener;
                // With no listener attached the click does nothing; otherwise the listener is cast
                // to PlayerActionListener, and the controls are scheduled to hide after the sheet
                // opens.
                if (actionListener != null) {
                    FullScreenVideoController controller = ((PlayerActionListener) actionListener).owner;
                    FullScreenVideoController.showSubtitleSheet(controller);
                    controller.scheduleHideControls();
                }
                return;
            }
            default:
                ((CloudManagementActivity.DeleteAccountBottomSheet) target).dismiss();
                return;
        }
    }
}
