/*
 * Static permission checks. One asks whether this app's own package is exempt from battery
 * optimizations; the other asks whether exact alarms may be scheduled.
 */
package app.permission;

import android.app.AlarmManager;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.NonNull;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import app.log.Logger2;

public final class PermissionUtils {
    static {
        String tag = Logger2.tag;
    }

    public static boolean isIgnoringBatteryOptimizations2(@NonNull Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The check is made against the caller's own package name, not another app's.
        return pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Takes the auto-close request activity and uses it as the Context for fetching the system
     * service.
     */
    public static boolean canScheduleExactAlarms2(PermissionRequestAutoCloseActivity am) {
        AlarmManager alarmManager = (AlarmManager) am.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager.canScheduleExactAlarms exists only from API level 31, so callers must not
        // reach it on older releases.
        return alarmManager.canScheduleExactAlarms();
    }
}
