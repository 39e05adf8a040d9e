/*
 * Records one add_main_shortcut_success analytics event per broadcast, ignoring the intent's
 * contents, so every delivery counts, even a repeated one.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.AnalyticsTracker;

/**
 * Told by the launcher that the main shortcut was pinned.
 */
public final class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AnalyticsTracker.getInstance().trackEvent("add_main_shortcut_success", null);
    }
}
