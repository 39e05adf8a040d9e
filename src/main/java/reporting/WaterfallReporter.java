/*
 * Answers a title bar click by asking the parent fragment to open the browser history.
 */
package reporting;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.download.ui.WebBrowserHomeFragment;

/**
 * The browser home page's "history" menu entry: the hosting browser opens its history.
 */
public final class WaterfallReporter implements titlebar.TitleBarClickCallback {
    public final WebBrowserHomeFragment fragment;

    public WaterfallReporter(WebBrowserHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Looked up on each click, since the parent can change or be null; a null parent fails the
        // instanceof test.
        Fragment parent = fragment.getParentFragment();
        // Forwards only while attached and when the parent implements WebBrowserHomeCallback.
        if (fragment.getActivity() != null && parent instanceof WebBrowserHomeFragment.WebBrowserHomeCallback) {
            ((WebBrowserHomeFragment.WebBrowserHomeCallback) parent).openHistory();
        }
    }
}
