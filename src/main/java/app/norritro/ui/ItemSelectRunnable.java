/*
 * A deferred task that starts online playback for one entry of a media group. It prefers the item
 * stored at position in the selected array and falls back to the info of the list's first item. It
 * then passes that item to the holder's SelectionHelper, and nothing plays when the holder has
 * none.
 */
package app.norritro.ui;

import android.util.SparseArray;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.List;

import model.DownloadItem;

public final class ItemSelectRunnable implements Runnable {
    public final MediaGroupAdapter.ItemHolder callback;
    public final List items;
    public final int position;
    public final SparseArray selected;

    public ItemSelectRunnable(MediaGroupAdapter.ItemHolder callback, SparseArray selected, int position, List items) {
        this.callback = callback;
        this.selected = selected;
        this.position = position;
        this.items = items;
    }

    @Override
    public final void run() {
        DownloadItem downloadItem;
        MediaGroupAdapter.ItemHolder itemHolder = callback;
        // Throws NullPointerException at once if the holder is null.
        itemHolder.getClass();
        DownloadItem alternate = (DownloadItem) selected.get(position);
        if (alternate != null) {
            downloadItem = alternate;
        } else {
            downloadItem = ((ImageAndVideoDownloadSelectPresenter.SelectItem) items.get(0)).info;
        }
        SelectionHelper selectionHelper = itemHolder.selectionHelper;
        if (selectionHelper != null) {
            selectionHelper.playOnline(downloadItem);
        }
    }
}
