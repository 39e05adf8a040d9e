package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

/**
 * Toggles selection of the item at the position captured when the listener was created.
 */
public final class DownloadSelectClickListener implements View.OnClickListener {
    public final EventType.DownloadItemHolder holder;
    public final ImageAndVideoDownloadSelectPresenter.SelectItem item;
    public final int position;

    public DownloadSelectClickListener(EventType.DownloadItemHolder holder, ImageAndVideoDownloadSelectPresenter.SelectItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EventType.DownloadItemHolder holder = this.holder;
        SelectionHelper selectionHelper = holder.selectionHelper;
        // With no selection helper the click does nothing.
        if (selectionHelper != null) selectionHelper.toggleSelection(item, position);
    }
}
