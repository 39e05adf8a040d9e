/*
 * Builds a bottom bar of actions for tasks selected inside an album, reading the album id and the
 * selected task ids from the arguments. The share, copy text and change storage position rows each
 * get a listener that holds this dialog and the ids. The share row is hidden when no album id was
 * passed.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui2.BasePresenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class BottomBarMoreInAlbumDialog extends BasePresenter {
    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_downloaded_bottom_bar_more_in_album, viewGroup);
        Bundle arguments = getArguments();
        // Without arguments the dialog closes itself but still returns the view, because
        // onCreateView has to hand back the inflated layout.
        if (arguments == null) {
            dismissAllowingStateLoss();
            return inflate;
        }
        // A missing album id reads as -1, which the check below treats as having no album.
        long j = arguments.getLong("args_album_id", -1L);
        // The array is null if the key is absent, and it is passed to the listeners as is.
        long[] longArray = arguments.getLongArray("args_selected_task_ids");
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ll_share);
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.ll_copy_text);
        LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.ll_change_storage_position);
        linearLayout.setOnClickListener(new ClickAction(this, longArray, 0));
        linearLayout2.setOnClickListener(new SingleAlbumSelectListener(this, longArray));
        linearLayout3.setOnClickListener(new SelectAlbumClickListener(this, longArray));
        if (j < 0L) {
            linearLayout.setVisibility(8);
        }
        return inflate;
    }
}
