/*
 * When an ad fails to show on the email login screen, logs it and sets the activity's ad container
 * to View.GONE (8).
 */
package app.cloud.ui;

import ads5.AdManager;

import com.drasavik.main.ui.activity.cloud.CloudLoginWithEmailActivity;

public final class CloudLoginEmailAdListener implements AdManager.ShowFailureListener {

    public final CloudLoginWithEmailActivity activity;

    public CloudLoginEmailAdListener(CloudLoginWithEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShow() {
        CloudLoginWithEmailActivity.LOG.error("==> onAdFailedToShow", null);
        activity.adsContainer.setVisibility(8);
    }
}
