/*
 * Keeps the tab id and the thumbnail taken before the ad, so the picture can be stored for that
 * tab once the interstitial flow calls onAdDone.
 */
package app.download.ui;

import android.graphics.Bitmap;

import ads.interstitial.InterstitialAdController;

/**
 * After the interstitial flow: the presenter keeps the tab's new thumbnail, then opens the tab
 * manager.
 */
public final class OpenTabManageTask implements InterstitialAdController.AdShowCallback {
    public final WebBrowserFragment2 fragment;
    public final long tabId;
    public final Bitmap thumbnail;

    public OpenTabManageTask(WebBrowserFragment2 fragment, long tabId, Bitmap thumbnail) {
        this.fragment = fragment;
        this.tabId = tabId;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onAdDone() {
        // A fragment no longer attached opens nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        // The thumbnail goes through the fragment's presenter holder and is stored under tabId.
        fragment.presenterHolder.getPresenter().setMediaThumbnail(tabId, thumbnail);
    }
}
