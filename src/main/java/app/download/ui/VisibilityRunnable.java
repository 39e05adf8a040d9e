/*
 * Shows or hides a DownloadingListFragment's battery permission prompt when run. hidden true sets
 * it to GONE, which also removes it from layout, and false makes it VISIBLE.
 */
package app.download.ui;

import android.view.View;

public final class VisibilityRunnable implements Runnable {

    public final DownloadingListFragment fragment;
    public final boolean hidden;

    public VisibilityRunnable(DownloadingListFragment fragment, boolean hidden) {
        this.fragment = fragment;
        this.hidden = hidden;
    }

    @Override
    public final void run() {
        boolean hidden=this.hidden;
        final DownloadingListFragment d=this.fragment;

        if (!hidden) {
            d.requestBatteryPermissionLayout.setVisibility(View.VISIBLE);
        }
        else d.requestBatteryPermissionLayout.setVisibility(View.GONE);
    }

}
