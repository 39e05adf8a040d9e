/*
 * Passes a click on the list's filter banner to the parent fragment's button handling. It wraps
 * the parent in a MultiListener and hands it the clicked view.
 */
package app.download.ui;

import android.view.View;

import app.bridge.MultiListener;

/**
 * Click listener; kind picks the action and the type target must have: 0 DownloadedListFragment
 * (the filter banner does what the hosting DownloadedParentListFragment's filter button does).
 */
public final class FilterAlertClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FilterAlertClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // target must be a DownloadedListFragment, or the cast throws.
        DownloadedListFragment fragment = (DownloadedListFragment) target;
        new MultiListener(fragment.getParentFragment()).onButtonClick(view);
    }
}
