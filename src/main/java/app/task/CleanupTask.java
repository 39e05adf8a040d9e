/*
 * A Runnable that performs one of five deferred actions on its target, chosen by kind. The actions
 * are a call to Ca.a, a NetworkRegistry.b callback, a call to androidx.profileinstaller.c_2.b with
 * a new InlineExecutor, a consent status report, and a sheet update. The target's type must match
 * the kind, or the cast throws.
 */
package app.task;

import android.content.Context;
import android.os.SystemClock;

import ads.interstitial.AdDirector;

import app.ump.UmpConsent;

import analytics.AnalyticsTracker;

import com.inmobi.media.Ca;

import executors.InlineExecutor;

import io.bidmachine.NetworkRegistry;
import io.bidmachine.NetworkRegistryCallback;

import java.util.Timer;

import sheets.SheetHolder;

public final class CleanupTask implements Runnable {
    public final int kind;
    public final Object target;

    public CleanupTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Ca.a((Ca) this.target);
                return;
            case 1:
                NetworkRegistry.b((NetworkRegistryCallback) this.target);
                return;
            case 2:
                androidx.profileinstaller.c_2.b((Context) this.target, new InlineExecutor(), androidx.profileinstaller.c_2.a, false);
                return;
            case 3:
                AdDirector.ActivityHolder activityHolder = (AdDirector.ActivityHolder) this.target;
                // Tracks ump_disabled_status with a value derived from the held activity. It then
                // stamps UmpConsent.lastCheckElapsedTime with elapsedRealtime, which counts from
                // boot and ignores wall-clock changes.
                AnalyticsTracker.getInstance().track("ump_disabled_status", AdDirector.toStatusValue(activityHolder.activity));
                UmpConsent.lastCheckElapsedTime = SystemClock.elapsedRealtime();
                return;
            default:
                SheetHolder sheetHolder = (SheetHolder) this.target;
                SheetHolder sheetHolder2 = SheetHolder.INSTANCE;
                // After the update, a single-shot holder cancels its Timer, which discards any
                // scheduled runs, and clears the field; a repeating holder keeps its timer.
                sheetHolder.update();
                if (sheetHolder.singleShot) {
                    Timer timer = sheetHolder.timer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    sheetHolder.timer = null;
                    return;
                }
                return;
        }
    }
}
