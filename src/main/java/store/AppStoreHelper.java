/*
 * Builds a details query from the package name and an optional referrer, then tries the market:
 * link and falls back to the web page with the same query.
 */
package store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens an app's page in the Play Store app, or in the browser when there is no store app.
 */
public final class AppStoreHelper {
    private AppStoreHelper() {
    }

    /**
     * source and campaign, when given, go with the link as its referrer.
     */
    public static void openAppStore(Context context, String packageName, String source, String campaign) {
        String query = "id=" + packageName;
        if (!TextUtils.isEmpty(source) || !TextUtils.isEmpty(campaign)) {
            // Both parts are always written, a null one as empty, and Uri.encode escapes the inner
            // = and &. Source "a" with no campaign gives
            // referrer=utm_source%3Da%26utm_campaign%3D.
            query += "&referrer=" + Uri.encode("utm_source=" + (source == null ? "" : source)
                    + "&utm_campaign=" + (campaign == null ? "" : campaign));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query));
        // Needed because the context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A failure of this second start is not caught and reaches the caller.
            context.startActivity(web);
        }
    }
}
