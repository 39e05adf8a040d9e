/*
 * Resumes a landing activity once remote config is ready, for kind 0 only. On the main thread it
 * runs the consent step and, when that step does not take over, the app open ad decision.
 */
package adhelper;

import android.os.Handler;
import android.os.Looper;

import app.remoteconfig.RemoteConfig;
import com.velvotra.director.BaseAppOpenLandingActivity;

/**
 * Continues a landing activity that waited for remote config (kind 0): once ready, the consent
 * step starts on the main thread.
 */
public final class RemoteConfigCallback implements RemoteConfig.Listener {

    public final BaseAppOpenLandingActivity<?> activity;
    public final int kind;

    public RemoteConfigCallback(BaseAppOpenLandingActivity<?> activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReady() {
        if (kind == 0) {
            new Handler(Looper.getMainLooper()).post(() -> {
                // The whole step is skipped if the activity is already finishing by the time the
                // post runs.
                if (!activity.isFinishing() && !activity.handleUmp()) {
                    activity.showAppOpenAdOrNot();
                }
            });
        }
    }
}
