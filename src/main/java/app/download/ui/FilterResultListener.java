package app.download.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.m0_2;

import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;
import logging.LazyMessage;

import io.bidmachine.BuildInfo;

/**
 * target is a DownloadedListFragment for results and a Context for get().
 */
public final class FilterResultListener implements m0_2, LazyMessage {
    public final Object target;

    public FilterResultListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.fragment.app.m0_2
    public final void e(Bundle bundle, String str) {
        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.target;
        // Only results under "RESULT_FILTER_DATA" are applied; other keys are ignored.
        if (str.equals("RESULT_FILTER_DATA")) {
            DetectUrlTracker.getInstance();
            AnalyticsTracker.getInstance().trackEvent("filter_success", null);
            // The bundle is stored on the fragment, then applied, then the banner is updated to
            // match.
            downloadedListFragment.filterArguments = bundle;
            downloadedListFragment.applyFilterArguments(bundle);
            downloadedListFragment.updateFilterBanner();
        }
    }

    @Override // app.util.LazyMessage
    public final Object get() {
        return BuildInfo.a((Context) this.target);
    }
}
