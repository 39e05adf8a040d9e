/*
 * Handles both parts of the detect button: each logs its click and reports it for analytics, then
 * shares one path that builds the select dialog's arguments. The dialog is added as a child of the
 * browser fragment under a fixed tag, which is how a second tap is kept from opening a second
 * copy.
 */
package app.download.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.drasavik.main.ui.view.MovableFloatingActionButtonLayout;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.ui.dialog.ImageVideoSelectFragment;
import browser.DetectUrlTracker;

/**
 * The browser's detect button: a tap on the video or the image part opens the list of what was
 * found on the page, videos (display mode 0) or pictures (display mode 1).
 */
public final class BrowserFabListener implements MovableFloatingActionButtonLayout.FabClickListener {
    public final WebBrowserFragment browser;
    /** The same tab, under the name the button layout reads. */
    public final WebBrowserFragment fragment;

    public BrowserFabListener(WebBrowserFragment browser) {
        this.browser = browser;
        this.fragment = browser;
    }

    public final void onDetectedVideoFabClick() {
        Logger2 log = WebBrowserFragment.LOG;
        log.debug("onDetectedVideoFabClick");
        DetectUrlTracker.reportButtonClick(1);
        showSelectDialog(0);
    }

    public final void onDetectedImagesFabClick() {
        Logger2 log = WebBrowserFragment.LOG;
        log.debug("onDetectedImagesFabClick");
        AnalyticsTracker.getInstance().trackEvent("click_detected_images_button", null);
        showSelectDialog(1);
    }

    /** Shows what was found on the current page, once, while the tab is started. */
    public final void showSelectDialog(int displayMode) {
        String url = browser.getCurrentUrl();
        // No page URL or no attached context means there is nothing to list, so the tap does
        // nothing.
        if (url == null || browser.getContext() == null) {
            return;
        }
        FragmentManager childFragmentManager = browser.getChildFragmentManager();
        Lifecycle.State state = browser.getLifecycle().getCurrentState();
        // A dialog already under the tag, or a tab that is neither started nor resumed, stops
        // here; showing a fragment after its state is saved can throw.
        if (childFragmentManager.findFragmentByTag("ImageAndVideoDownloadSelectDialogFragment") != null
                || (state != Lifecycle.State.STARTED && state != Lifecycle.State.RESUMED)) {
            return;
        }
        ImageVideoSelectFragment dialogFragment = new ImageVideoSelectFragment();
        Bundle args = new Bundle();
        args.putInt("display_mode", displayMode);
        args.putBoolean("from_web_browser", true);
        // The current URL goes in as the referrer of what is listed.
        args.putString("referrer_url", url);
        args.putFloat("top_margin", 0);
        // Select-all starts on only for pictures: display mode 1 gives true, 0 gives false.
        args.putBoolean("image_select_all", displayMode == 1);
        dialogFragment.setArguments(args);
        dialogFragment.show(childFragmentManager, "ImageAndVideoDownloadSelectDialogFragment");
    }
}
