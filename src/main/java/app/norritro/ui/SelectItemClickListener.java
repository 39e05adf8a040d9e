/*
 * Plays a downloaded item online when its row is tapped, picking the item from the selection map
 * by position and falling back to the first presenter item.
 */
package app.norritro.ui;

import android.util.SparseArray;
import android.view.View;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.List;

import model.DownloadItem;

public final class SelectItemClickListener implements View.OnClickListener {
    public final MediaGroupAdapter.ItemHolder holder;
    public final SparseArray selections;
    public final int position;
    public final List presenterItems;

    public SelectItemClickListener(MediaGroupAdapter.ItemHolder holder, SparseArray sparseArray, int i, List list) {
        this.holder = holder;
        this.selections = sparseArray;
        this.position = i;
        this.presenterItems = list;
    }

    @Override
    public final void onClick(View v) {
        DownloadItem downloadInfo = (DownloadItem) this.selections.get(this.position);
        // The fallback reads index 0, so presenterItems must be non-empty whenever the position
        // has no entry, even if the tap is then ignored.
        if (downloadInfo == null) {
            downloadInfo = ((ImageAndVideoDownloadSelectPresenter.SelectItem) this.presenterItems.get(0)).info;
        }
        // Plays only when a selection helper exists and the action view is VISIBLE, value 0.
        if (this.holder.selectionHelper == null || this.holder.actionView.getVisibility() != 0) {
            return;
        }
        this.holder.selectionHelper.playOnline(downloadInfo);
    }
}
