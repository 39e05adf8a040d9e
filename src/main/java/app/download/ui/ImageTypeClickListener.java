/*
 * Switches the selection screen's filter to images, asks the presenter to reload, and marks the
 * list to scroll back to the top.
 */
package app.download.ui;

import android.view.View;

import model.FilterType;

public final class ImageTypeClickListener implements View.OnClickListener {
    public final DownloadedSelectFragment owner;

    public ImageTypeClickListener(DownloadedSelectFragment owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        DownloadedSelectFragment f = owner;
        f.filterType = FilterType.Image;
        f.presenterDelegate.getPresenter().onRefresh();
        f.scrollToTopPending = true;
        f.updateFilterTabs();
        f.adapter.notifyDataSetChanged();
    }
}
