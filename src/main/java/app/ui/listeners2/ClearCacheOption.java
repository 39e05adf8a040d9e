/*
 * Settings row action that queues a task on the high-priority pool, then shows the cache-cleared
 * toast and records an analytics event.
 */
package app.ui.listeners2;

import android.widget.Toast;

import analytics.AnalyticsTracker;
import app.log.ThreadPools;
import com.drasavik.main.ui.activity.SettingActivity;
import app.norritro.ui.SettingsAdapter;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ClearCacheOption implements SettingsAdapter.ItemClickCallback {

    public final SettingActivity activity;

    public ClearCacheOption(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPress() {
        // The task is only queued here, and the toast below is shown without waiting for it to
        // finish.
        ThreadPools.highPriorityExecutor.execute(new com.applovin.impl.sdk.j0_2(this, 5));

        SettingActivity activity = this.activity;
        Toast.makeText(activity, activity.getString(R.string.clear_cache_success), Toast.LENGTH_SHORT).show();

        AnalyticsTracker.getInstance().trackEvent("click_clear_cache_in_setting", null);
    }
}
