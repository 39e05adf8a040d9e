/*
 * Reacts to an ad that fails to show in a DownloadFromAppFragment by logging an error and
 * collapsing that fragment's ad container.
 */
package app.download.ui;

import ads5.AdManager;

public final class AdDialogFailedCallback implements AdManager.AdShowFailedListener {
    public final /* synthetic */ DownloadFromAppFragment f$0;

    public /* synthetic */ AdDialogFailedCallback(DownloadFromAppFragment downloadDetailFragment) {
        this.f$0 = downloadDetailFragment;
    }

    @Override // ads5.AdManager.AdShowFailedListener
    public final void onAdFailedToShow() {
        DownloadFromAppFragment.logger.error("==> onAdFailedToShow", null);
        // Setting GONE (8) removes the container from layout, so no empty slot remains.
        this.f$0.adsContainer.setVisibility(8);
    }
}
