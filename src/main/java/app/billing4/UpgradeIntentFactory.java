/*
 * Builds a view intent to the Play subscriptions page for one product and app; the class holds
 * only a static factory.
 */
package app.billing4;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents into Google Play's subscription management.
 */
public final class UpgradeIntentFactory {
    private UpgradeIntentFactory() {
    }

    /** Opens the Play page where the user manages (and can resume) the subscription skuId. */
    public static Intent createIntent(String skuId, String packageName) {
        // appendQueryParameter encodes skuId and packageName, so either may hold characters that
        // are reserved in URLs.
        Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions")
                .buildUpon()
                .appendQueryParameter("sku", skuId)
                .appendQueryParameter("package", packageName)
                .build();
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
