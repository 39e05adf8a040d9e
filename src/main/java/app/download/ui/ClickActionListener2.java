package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;

/**
 * An actionType of 0 casts target to DownloadedListFragment.
 */
public final class ClickActionListener2 implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public ClickActionListener2(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        Object obj = this.target;
        switch (i) {
            case 0:
                DownloadedListFragment downloadedListFragment = (DownloadedListFragment) obj;
                DetectUrlTracker.getInstance();
                AnalyticsTracker.getInstance().trackEvent("clear_filter_banner", null);
                // Filter state is cleared before the reload, so loadDownloadedData gets the now-empty
                // filter params for the same album. Here 8 is View.GONE.
                downloadedListFragment.filterParams.reset();
                downloadedListFragment.filterArguments = null;
                downloadedListFragment.filterAlertLayout.setVisibility(8);
                downloadedListFragment.presenterHolder.getPresenter().loadDownloadedData(downloadedListFragment.albumId, downloadedListFragment.filterParams);
                return;
        }
    }
}
