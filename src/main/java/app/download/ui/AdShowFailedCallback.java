/*
 * Reacts to an ad that fails to show on the browser home page by logging an error and collapsing
 * the WebBrowserHomeFragment's ad container.
 */
package app.download.ui;

import ads5.AdManager;

public final class AdShowFailedCallback implements AdManager.AdShowFailedListener {
    public final /* synthetic */ WebBrowserHomeFragment f$0;

    public /* synthetic */ AdShowFailedCallback(WebBrowserHomeFragment webBrowserHomeFragment) {
        this.f$0 = webBrowserHomeFragment;
    }

    @Override // ads5.AdManager.AdShowFailedListener
    public final void onAdFailedToShow() {
        WebBrowserHomeFragment.LOG.error("==> onAdFailedToShow", null);
        // GONE (8) removes the container from layout instead of leaving blank space.
        this.f$0.adContainer.setVisibility(8);
    }
}
