/*
 * Hands the selected item ids and the loaded albums to the presenter's FolderView through
 * onItemsSelected, with the fixed value 2. LoadAlbumItemsTask posts this task, which does nothing
 * if the view is gone.
 */
package app.task3;

import com.drasavik.main.ui.presenter.AlbumPresenter;

import app.ui.callback2.FolderView;

import java.util.ArrayList;

public final class ShowAlbumItemsTask implements Runnable {
    public final AlbumPresenter presenter;
    public final long[] itemIds;
    public final ArrayList items;

    public ShowAlbumItemsTask(AlbumPresenter presenter, long[] itemIds, ArrayList items) {
        this.presenter = presenter;
        this.itemIds = itemIds;
        this.items = items;
    }

    @Override
    public final void run() {
        FolderView albumListView = (FolderView) this.presenter.view;
        if (albumListView == null) {
            return;
        }
        albumListView.onItemsSelected(this.itemIds, this.items, 2);
    }
}
