/*
 * Reacts to the outcome of the browser's bottom banner ad. A failure logs an error and hides the
 * ad container; a shown ad keeps the container visible only while isBottomBannerAdHost holds. Both
 * outcomes clear hasShownInterstitial.
 */
package app.download.ui;

import ads5.AdManager;

public final class BannerAdListener implements AdManager.ShowCallback {
    public final WebBrowserFragment browser;

    @Override // ads5.AdManager.ShowCallback
    public final void onAdFailedToShow() {
        WebBrowserFragment.LOG.error("Bottom Banner, onAdFailedToShow", null);
        WebBrowserFragment webBrowserFragment = this.browser;
        webBrowserFragment.adsContainer.setVisibility(8);
        webBrowserFragment.hasShownInterstitial = false;
    }

    public BannerAdListener(WebBrowserFragment webBrowserFragment) {
        this.browser = webBrowserFragment;
    }

    @Override // ads5.AdManager.ShowCallback
    public final void onAdShowed() {
        WebBrowserFragment.LOG.debug("Bottom Banner, onAdShowed");
        WebBrowserFragment webBrowserFragment = this.browser;
        webBrowserFragment.hasShownInterstitial = false;
        // 0 is View.VISIBLE and 8 is View.GONE.
        webBrowserFragment.adsContainer.setVisibility(webBrowserFragment.isBottomBannerAdHost() ? 0 : 8);
    }
}
