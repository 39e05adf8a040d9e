/*
 * When an ad fails to show on the cloud login screen, logs the failure and hides the activity's ad
 * container.
 */
package app.cloud.ui;

import ads5.AdManager;

import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;

public final class CloudLoginAdListener implements AdManager.AdShowFailedListener {
    public final CloudLoginActivity activity;

    public CloudLoginAdListener(CloudLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShow() {
        CloudLoginActivity.LOG.error("==> onAdFailedToShow", null);
        // 8 is View.GONE, so the container also stops taking layout space.
        activity.adsContainer.setVisibility(8);
    }

}
