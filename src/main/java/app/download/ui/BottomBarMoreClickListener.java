/*
 * Handles clicks for four screens, chosen by the type field, with target cast to match. Type 0
 * opens a bottom sheet for the tasks selected in a downloaded list: a multi-task sheet outside an
 * album, or an in-album sheet that gets the album id and selected ids as arguments. Type 1 shows
 * the enable-lock dialog on the browser home and turns the set-PIN tip off. Type 2 resets a room
 * selector to no playback type, and any other type builds a clear-all confirmation dialog for a
 * bookmark sheet.
 */
package app.download.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welvelix.thvideoplayer.ui.view.BookmarkSheetView;

import app.player.dialogs.RoomSelectorPopup;
import app.log.Logger2;
import app.download3.DownloadManager2;
import app.player.model.PlaybackType;
import app.support.ConfigPrefs;
import app.ui.dialog.BottomBarMoreInAlbumDialog;
import app.ui.dialog.MultiTaskBottomBarDialog;
import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class BottomBarMoreClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public BottomBarMoreClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadedListFragment listFragment = (DownloadedListFragment) obj;

                long[] selectedTaskIdArray = listFragment.adapter.getSelectedIdArray();

                // -1 marks a list that is not an album; any other value is passed on to the
                // in-album sheet under args_album_id.
                long albumId = listFragment.albumId;
                // Not inside an album
                if (albumId == -1L) {
                    // Outside an album, one or more selected tasks open the multi-task sheet.
                    // An empty selection does nothing.
                    if (selectedTaskIdArray.length == 1) {

                        MultiTaskBottomBarDialog fragment = new MultiTaskBottomBarDialog(selectedTaskIdArray);
                        listFragment.showDialog(fragment, "BottomBarMoreMultiTaskFragment");

                    } else if (selectedTaskIdArray.length > 1) {

                        MultiTaskBottomBarDialog fragment = new MultiTaskBottomBarDialog(selectedTaskIdArray);
                        listFragment.showDialog(fragment, "BottomBarMoreMultiTaskFragment");
                    }
                } else {
                    // Show BottomBarMoreInAlbumFragment
                    Bundle bundle = new Bundle();
                    // The in-album sheet gets its album id and selection through its arguments
                    // Bundle, and the selection array is passed even when it is empty.
                    bundle.putLong("args_album_id", albumId);

                    bundle.putLongArray("args_selected_task_ids", selectedTaskIdArray);

                    BottomBarMoreInAlbumDialog fragment = new BottomBarMoreInAlbumDialog();
                    fragment.setArguments(bundle);
                    listFragment.showDialog(fragment, "BottomBarMoreInAlbumFragment");
                }
                break;
            case 1:
                WebBrowserHomeFragment webBrowserHomeFragment = (WebBrowserHomeFragment) obj;
                Logger2 logger2 = WebBrowserHomeFragment.LOG;
                webBrowserHomeFragment.getClass();
                new WebBrowserHomeFragment.EnableLockDialog().showFragment(webBrowserHomeFragment, "EnableLockInSettingDialogFragment");
                // The set-PIN prompt is hidden right after the lock dialog is shown, and the
                // stored need_to_show_set_pin_tips flag is set to false under the fragment's
                // context.
                webBrowserHomeFragment.setPinLayout.setVisibility(View.GONE);
                Context context = webBrowserHomeFragment.getContext();
                ConfigPrefs.prefs.putBoolean(context, "need_to_show_set_pin_tips", false);
                break;
            case 2:
                RoomSelectorPopup roomSelectorPopup = (RoomSelectorPopup) obj;
                roomSelectorPopup.getClass();
                roomSelectorPopup.selectPreset(PlaybackType.NONE);
                break;
            default:
                BookmarkSheetView bookmarkSheetView = (BookmarkSheetView) obj;
                // The layout is inflated with no parent because the AlertDialog gives it its
                // container. Delete is wired to AlbumOrBookmarkClickListener type 1 and Cancel to
                // DialogActionClickListener4 type 5, and both receive the dialog so they can act
                // on it.
                View dialogView = LayoutInflater.from(bookmarkSheetView.context).inflate(R.layout.th_dialog_bookmark_clear_all, null);
                View deleteButton = (Button) dialogView.findViewById(R.id.btn_delete);
                View cancelButton = (Button) dialogView.findViewById(R.id.btn_cancel);
                Dialog dialog = new AlertDialog.Builder(bookmarkSheetView.context).setView(dialogView).create();
                deleteButton.setOnClickListener(new AlbumOrBookmarkClickListener(1, bookmarkSheetView, dialog));
                cancelButton.setOnClickListener(new DialogActionClickListener4(dialog, 5));
                // The window styling runs only when a window is present: a transparent background
                // (color 0) and 24 dp left and right padding on the decor view.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.getWindow().getDecorView().setPadding(DimenUtils.dpToPx(24.0F), 0, DimenUtils.dpToPx(24.0F), 0);
                }
                // The sheet's context is cast to Activity here, so this case needs the sheet to
                // have been built with an Activity context.
                dialog.setOwnerActivity((Activity) bookmarkSheetView.context);
                dialog.show();
                break;
        }
    }
}
