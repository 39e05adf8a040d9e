package app.download.ui;

import android.content.Intent;
import android.view.View;

import app.billing4.UpgradeIntentFactory;

/**
 * Opens the upgrade screen for the stored product id, built with this app's own package name, and
 * hands the intent to the fragment's purchaseLauncher.
 */
public final class AppLinkClickListener implements View.OnClickListener {
    public final CloudDriveFragment fragment;
    public final String action;

    public AppLinkClickListener(CloudDriveFragment fragment, String productId) {
        this.fragment = fragment;
        this.action = productId;
    }

    @Override
    public final void onClick(View v) {
        String packageName = fragment.requireActivity().getPackageName();
        Intent intent = UpgradeIntentFactory.createIntent(action, packageName);
        fragment.purchaseLauncher.launch(intent, null);
    }
}
