/*
 * Redraws every row, not only the changed ones, since a select-all can change the state of any
 * item.
 */
package app.selection;

import app.ads.recycler.SelectionAdapter;

/**
 * Once a select-all has run, redraws the whole list of the adapter.
 */
public final class SelectAllCallback implements SelectionAdapter.SelectionActionCallback {
    public final SelectionAdapter adapter;

    public SelectAllCallback(SelectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete() {
        adapter.notifyDataSetChanged();
    }
}
