/*
 * Shows a bottom bar for several selected download tasks, and its only wired action is changing
 * storage position. The task ids come through the constructor and stay in taskIds for that row's
 * listener, which is built with this dialog and kind 1.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.download.ui.ActionClickListener2;
import app.ui2.BasePresenter;
import wdownloader.webpage.picture.saver.video.downloader.R;

public final class MultiTaskBottomBarDialog extends BasePresenter {
    /**
     * Kept in memory only; this class does not put the ids into the fragment arguments.
     */
    public final long[] taskIds;

    public MultiTaskBottomBarDialog(long[] jArr) {
        this.taskIds = jArr;
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_downloaded_bottom_bar_multi_task, viewGroup);
        ((LinearLayout) inflate.findViewById(R.id.ll_change_storage_position)).setOnClickListener(new ActionClickListener2(this, 1));
        return inflate;
    }
}
