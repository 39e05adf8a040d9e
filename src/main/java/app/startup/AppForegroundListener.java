/*
 * Reacts to activity resume and pause events from ActivityTracker. On resume it dismisses the
 * download-complete, not-downloaded reminder and website-update notifications by their tags. On
 * pause it records when the app went to the background and empties the shared pending set.
 */
package app.startup;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.log.ActivityTracker;
import app.support.ConfigPrefs;
import app.support.PendingSetHolder;

import com.drasavik.application.MainApplication;

import notification.DownloadNotifier;

public final class AppForegroundListener implements ActivityTracker.ActivityListener {

    public final MainApplication app;

    public AppForegroundListener(MainApplication app) {
        this.app = app;
    }

    @Override
    public final void onActivityResumed(@Nullable Activity activity) {
        DownloadNotifier.dismissByTag(app, "from_download_complete_notification");
        DownloadNotifier.dismissByTag(app, "from_how_long_not_downloaded_notification");
        DownloadNotifier.dismissByTag(app, "from_website_new_video_have_updated_notification");
    }

    @Override
    public final void onActivityPaused(@Nullable Activity activity) {
        long lastTime = System.currentTimeMillis();
        ConfigPrefs.prefs.putLong(app, "app_go_background_time", lastTime);

        PendingSetHolder holder = PendingSetHolder.getInstance(app);
        // The pending set may be null, so it is cleared only when it exists and holds entries.
        if (holder.pendingSet != null && holder.pendingSet.size() > 0) {
            holder.pendingSet.clear();
        }
    }
}
