/*
 * Acts as the downloaded tab fragment's result listener: it reads the url from the result bundle
 * and asks the hosting MainActivity to open it in the browser.
 */
package app.media;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.drasavik.main.ui.activity.MainActivity;

import app.download.ui.DownloadedTabFragment;

/**
 * Result listener for "request_key_start_open_browser": opens the url the child list sends in
 * the browser tab.
 */
public final class CountDownListener implements androidx.fragment.app.FragmentResultListener {
    public final DownloadedTabFragment fragment;

    public CountDownListener(DownloadedTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        String url = result.getString("fragment_result_bundle_key_open_browser_url");
        FragmentActivity activity = fragment.getActivity();
        // Nothing opens when the bundle has no url or the fragment is not hosted by a
        // MainActivity; a detached fragment returns null from getActivity, which the instanceof
        // check also rejects.
        if (url != null && activity instanceof MainActivity) {
            ((MainActivity) activity).openBrowserUrl(url, true, false);
        }
    }
}
