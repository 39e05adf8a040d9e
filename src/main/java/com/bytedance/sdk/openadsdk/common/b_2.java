// The app's own merged class under the Pangle SDK package: only the cases its callers use.
package com.bytedance.sdk.openadsdk.common;

import android.view.View;

import app.download.ui.DownloadedSelectFragment;
import model.FilterType;

/**
 * Click listener carrying a target and a kind; only kind 1 does anything.
 */
public class b_2 implements View.OnClickListener {
    public Object first;
    public int kind;

    public b_2(Object p0, int p1) {
        this.first = p0;
        this.kind = p1;
    }

    @Override
    public void onClick(View v) {
        // 1: the select screen's unread filter: the list reloads with only unread files and
        // scrolls to the top.
        if (kind == 1) {
            DownloadedSelectFragment fragment = (DownloadedSelectFragment) first;
            fragment.filterType = FilterType.Unread;
            // The filter is set before the refresh, so filterType already holds Unread when
            // onRefresh runs.
            fragment.presenterDelegate.getPresenter().onRefresh();
            // Only a flag is set here; the list does not scroll during this click.
            fragment.scrollToTopPending = true;
            fragment.updateFilterTabs();
            // Redraws every row, since the new filter can change any item shown.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
