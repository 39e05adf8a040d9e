/*
 * On click, toggles one media item's selection by passing the item and its position to the
 * holder's SelectionHelper.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

public final class DownloadSelectClickListener implements View.OnClickListener {
    public final MediaGroupAdapter.ItemHolder holder;
    public final ImageAndVideoDownloadSelectPresenter.SelectItem item;
    /**
     * The position captured when the listener was built, not looked up again at click time.
     */
    public final int position;

    public DownloadSelectClickListener(MediaGroupAdapter.ItemHolder holder, ImageAndVideoDownloadSelectPresenter.SelectItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MediaGroupAdapter.ItemHolder holder = this.holder;
        SelectionHelper selectionHelper = holder.selectionHelper;
        // The helper is read from the holder at click time; when it is null the click does
        // nothing.
        if (selectionHelper != null) selectionHelper.toggleSelection(item, position);
    }
}
