/*
 * When the app goes to the background shortly after a full-screen ad, the app lock is skipped
 * once, because leaving is put down to the ad. Going to the foreground does nothing.
 */
package app.ads3;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.lock.AppLockManager;
import app.log.ActivityTracker;

public final class AppOpenAdLifecycleListener implements ActivityTracker.Listener {
    public final AdsSetupDelegate delegate;

    public AppOpenAdLifecycleListener(AdsSetupDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAppGoForeground(@Nullable Activity activity) {
    }

    @Override
    public final void onAppGoBackground(@Nullable Activity activity) {
        if (activity != null) {
            AdsSetupDelegate delegate = this.delegate;
            // For example, an ad shown at 1,000,000 ms with the app backgrounded at 1,090,000 ms
            // gives 90,000 < 120,000, so the lock is skipped. A value of 0 never skips.
            if (delegate.lastShownTime > 0L &&
                    SystemClock.elapsedRealtime() - delegate.lastShownTime < 120000L) {
                AdsSetupDelegate.logger.debug("onAppGoBackground because AD showing, Locking and AppOpen skip once.");
                AppLockManager.getInstance().skipLockOnce(activity);
            }
        }
    }
}
