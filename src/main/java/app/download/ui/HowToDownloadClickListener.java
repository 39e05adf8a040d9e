/*
 * Built with the fragment that shows the empty list. On each click it asks for that fragment's
 * activity at that moment, so a detached fragment, whose activity is null, does nothing.
 */
package app.download.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;

import analytics.AnalyticsTracker;

/**
 * The "how to download" button of an empty list: opens the download guide page in the browser.
 * kind 0 is the only kind.
 */
public final class HowToDownloadClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public HowToDownloadClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // Outside MainActivity there is no browser to open the guide in.
        if (activity instanceof MainActivity) {
            // The click is recorded before the page opens, with no event parameters.
            AnalyticsTracker.getInstance().trackEvent("click_how_to_download", null);
            ((MainActivity) activity).openBrowserUrl(WebBrowserFragment.GUIDE_URL, false, false);
        }
    }
}
