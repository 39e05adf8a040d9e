/*
 * Shared click listener whose type selects both the target's class and the action. Type 0 exports
 * the selected downloads through a sync-album dialog. Type 1 picks the large-room playback preset.
 * Any other type dismisses an AlertDialog. A type paired with the wrong target throws
 * ClassCastException.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.view.View;

import analytics.AnalyticsTracker;
import app.network.MediaUtils;
import app.player.dialogs.RoomSelectorPopup;
import browser.DetectUrlTracker;
import app.player.model.PlaybackType;

public final class TypedClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TypedClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                DownloadedListFragment fragment = (DownloadedListFragment) target;
                // The dialog is given the ids currently selected in the list's adapter and is
                // hosted by the fragment's child fragment manager.
                MediaUtils.showSyncAlbumDialog(fragment.getChildFragmentManager(), fragment.adapter.getSelectedIdArray());
                // Only touches the tracker instance
                DetectUrlTracker.getInstance().getClass();
                // The "export_files" event is tracked when the dialog is requested, whatever the
                // user then does in it.
                AnalyticsTracker.getInstance().trackEvent("export_files", null);
                break;
            case 1:
                ((RoomSelectorPopup) target).selectPreset(PlaybackType.LARGE_ROOM);
                break;
            default:
                ((AlertDialog) target).dismiss();
                break;
        }
    }
}
