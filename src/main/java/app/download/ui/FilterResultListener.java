/*
 * Serves a fragment result and a lazy log message, and each casts target differently. A
 * "RESULT_FILTER_DATA" result stores the filter bundle on a DownloadedListFragment, applies it and
 * refreshes the filter banner. get() treats target as a Context and returns BuildInfo.a for it.
 */
package app.download.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;
import logging.LazyMessage;

import io.bidmachine.BuildInfo;

public final class FilterResultListener implements FragmentResultListener, LazyMessage {
    public final Object target;

    public FilterResultListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        DownloadedListFragment downloadedListFragment = (DownloadedListFragment) this.target;
        // Results under any other key are ignored.
        if (str.equals("RESULT_FILTER_DATA")) {
            DetectUrlTracker.getInstance();
            AnalyticsTracker.getInstance().trackEvent("filter_success", null);
            // The bundle is kept on the fragment before it is applied. The banner is updated last
            // so it shows the filter that was just applied.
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
