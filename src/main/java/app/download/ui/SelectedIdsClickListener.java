/*
 * On each click, passes the task ids given at construction to the downloaded list presenter's
 * handleSelectedTasks with a false flag; the array reference is stored as given.
 */
package app.download.ui;

import android.view.View;

import app.log.Logger2;

public final class SelectedIdsClickListener implements View.OnClickListener {
    public final long[] ids;
    public final DownloadedListFragment owner;

    public SelectedIdsClickListener(final DownloadedListFragment owner, final long[] ids) {
        this.owner = owner;
        this.ids = ids;
    }

    @Override
    public final void onClick(final View view) {
        final Logger2 log = DownloadedListFragment.LOG;
        this.owner.presenterHolder.getPresenter().handleSelectedTasks(this.ids, false);
    }
}
