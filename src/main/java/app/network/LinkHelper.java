/*
 * Sends an ACTION_VIEW intent on the parsed URI so the system picks the app. A missing handler is
 * caught and logged instead of crashing. The caller passes an Activity because starting from a
 * non-activity context would need a new-task flag.
 */
package app.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger2;

/**
 * Opens links in the app that handles them.
 */
public final class LinkHelper {
    public static final Logger2 LOG = new Logger2("LinkHelper");

    private LinkHelper() {
    }

    /** Views the URL; nothing happens for an empty URL or when no app can open it. */
    public static void openLink(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LOG.error("No app to open the link", e);
        }
    }
}
