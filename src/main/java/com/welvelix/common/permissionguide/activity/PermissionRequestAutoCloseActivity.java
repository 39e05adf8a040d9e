/*
 * Opens the system settings page for one special permission chosen by the "aola:permission" extra,
 * waits for the user to grant it, and then closes. onCreate looks up a Strategy factory in the
 * static map and builds a new Strategy. The first onResume marks it executed, calls jumpToSettings
 * and starts a 200 ms polling loop in checkPermissionGranted. When isGranted turns true, the loop
 * starts an intent for this activity class with the same permission extra. Any later resume
 * finishes because executed is already set, and onDestroy clears the pending poll callbacks.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.mvp.Presenter;
import app.permission.PermissionUtils;
import util.Provider;
import wdownloader.webpage.picture.saver.video.downloader.R;

public class PermissionRequestAutoCloseActivity extends ThemedBaseActivity<Presenter> {
    /**
     * Maps permission keys to Strategy factories, so each activity gets its own Strategy and its
     * own executed flag. The manage_all_file key is registered only on API 30+ and exact_alarm
     * only on API 31+, so on older devices those keys hit the unsupported-permission exception in
     * onCreate.
     */
    public static final HashMap<String, Provider<Strategy>> strategies;
    /**
     * Main-looper handler that runs the 200 ms grant polling; onDestroy removes everything posted
     * to it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read from the intent with a default of true and passed unchanged to Strategy.jumpToSettings.
     */
    public boolean showGuideDialog;
    public String permission;
    /**
     * Set in onCreate; onResume and the polling loop rely on it being non-null, which holds
     * because onCreate throws when no factory matches.
     */
    public Strategy strategy;

    static {
        strategies = new HashMap<String, Provider<Strategy>>() {
            {
                this.put("usage_stats", UsageStatsStrategy::new);
                this.put("float_window", FloatWindowStrategy::new);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    this.put("manage_all_file", ManageAllFileStrategy::new);
                }

                this.put("enable_notification", NotificationStrategy::new);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    this.put("exact_alarm", ExactAlarmStrategy::new);
                }
            }
        };
    }

    /**
     * Polls the strategy on the main thread: when it is granted, it starts the activity intent and
     * does not reschedule; otherwise it posts itself again 200 ms later. For example, a grant made
     * 1 s after the jump is seen by about the fifth or sixth check.
     */
    public static void checkPermissionGranted(PermissionRequestAutoCloseActivity activity) {
        // A finishing activity ends the loop without posting another check.
        if (activity.isFinishing()) {
            return;
        }

        if (activity.strategy.isGranted(activity)) {
            Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
            intent.putExtra("aola:permission", activity.permission);
            activity.startActivity(intent);
        } else {
            activity.handler.postDelayed(() -> checkPermissionGranted(activity), 200);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_listen);
        // Tapping the root view closes the screen and drops the wait for the grant.
        findViewById(R.id.root).setOnClickListener(v -> finish());

        permission = getIntent().getStringExtra("aola:permission");
        showGuideDialog = getIntent().getBooleanExtra("aola:show_guide_dialog", true);
        Provider<Strategy> strategyProvider = strategies.get(permission);
        // A missing extra also lands here, because the map holds no null key.
        if (strategyProvider == null) {
            throw new RuntimeException("permission[" + permission + "] is not support");
        } else {
            this.strategy = strategyProvider.get();
        }
    }

    @Override
    public final void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The executed flag separates the first resume, which jumps to settings, from any later
        // resume, which only finishes.
        if (strategy.executed) {
            finish();
        } else {
            try {
                // Set before the jump so that the resume after returning from settings finishes
                // instead of opening settings a second time.
                strategy.executed = true;
                strategy.jumpToSettings(this, this.showGuideDialog);
                // The first grant check runs 200 ms after settings is launched.
                this.handler.postDelayed(() -> checkPermissionGranted(this), 200);
            } catch (Exception e) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                HashMap<String, Object> map = new HashMap<>();
                map.put("permission", this.permission);
                tracker.trackEvent("jump_to_permission_auto_close_failed", map);
                finish();
            }

        }
    }

    /**
     * Each permission supplies how to open its settings page, with an optional guide overlay, and
     * how to test whether it is held; executed is read and written only by the activity.
     */
    public abstract static class Strategy {
        public boolean executed = false;

        public abstract void jumpToSettings(PermissionRequestAutoCloseActivity activity, boolean z);

        public abstract boolean isGranted(PermissionRequestAutoCloseActivity activity);
    }

    public static final class UsageStatsStrategy extends Strategy {
        @Override
        public final void jumpToSettings(PermissionRequestAutoCloseActivity activity, boolean z) {
            try {
                // Tries the explicit settings component first and uses it only when
                // resolveActivity confirms it exists; otherwise it uses the implicit action with
                // the package URI.
                final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS", packageUri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                boolean hasUsageAccessSettingsActivity = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
                if (hasUsageAccessSettingsActivity) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS", packageUri));
                }
            } catch (Exception e) {
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                activity.startActivity(intent);
            }

            // The guide is started through CommonGuideDialogActivity.startDelayed, with a
            // different argument before and from API 29.
            if (z) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    CommonGuideDialogActivity.startDelayed(activity, 4);
                } else {
                    CommonGuideDialogActivity.startDelayed(activity, 3);
                }
            }
        }

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            // From API 29 unsafeCheckOp is used, because checkOp is deprecated there.
            int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? appOps.unsafeCheckOp("android:get_usage_stats", Process.myUid(), activity.getPackageName())
                    : appOps.checkOp("android:get_usage_stats", Process.myUid(), activity.getPackageName());
            // Zero is the value of AppOpsManager.MODE_ALLOWED; every other mode, including the
            // default mode, counts as not granted.
            return mode == 0;
        }
    }

    public static final class FloatWindowStrategy extends Strategy {
        @Override
        public final void jumpToSettings(PermissionRequestAutoCloseActivity activity, boolean z) {
            Uri packageUri = Uri.parse("package:" + activity.getPackageName());
            // There is no fallback intent, so a failure to start it reaches the catch in onResume.
            activity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageUri));
            if (z) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    CommonGuideDialogActivity.startDelayed(activity, 3);
                } else {
                    CommonGuideDialogActivity.startDelayed(activity, 4);
                }
            }
        }

        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The NoThrow variants return an error mode instead of throwing, and that mode is
                // then treated as not granted.
                mode = appOps.unsafeCheckOpNoThrow("android:system_alert_window", Process.myUid(), activity.getPackageName());
            } else {
                mode = appOps.checkOpNoThrow("android:system_alert_window", Process.myUid(), activity.getPackageName());
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        }
    }

    public static final class ManageAllFileStrategy extends Strategy {
        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            // Environment.isExternalStorageManager needs API 30, which is guaranteed because this
            // strategy is only registered on API 30+.
            return Environment.isExternalStorageManager();
        }

        @Override
        public final void jumpToSettings(PermissionRequestAutoCloseActivity activity, boolean showGuideDialog) {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            // Same pattern as usage access: the explicit component is used only when it resolves,
            // and otherwise the implicit action with the DEFAULT category is used.
            boolean canResolve = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
            if (canResolve) {
                activity.startActivity(intent);
            } else {
                intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", uri);
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
            }
            if (showGuideDialog) {
                CommonGuideDialogActivity.startDelayed(activity, 4);
            }
        }
    }

    /**
     * This strategy never shows the guide overlay, so the showGuideDialog argument has no effect
     * here.
     */
    public static final class NotificationStrategy extends Strategy {
        @Override
        public final boolean isGranted(PermissionRequestAutoCloseActivity activity) {
            return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }

        @Override
        public final void jumpToSettings(PermissionRequestAutoCloseActivity activity, boolean showGuideDialog) {
            // From API 26 it opens the per-app notification settings page; if that fails, and on
            // older versions, it opens the app details page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    Intent intentx = new Intent();
                    intentx.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    intentx.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    activity.startActivity(intentx);
                } catch (Exception e) {
                    Intent intentx = new Intent();
                    intentx.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intentx.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intentx);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Registered only on API 31+, which matches the RequiresApi level on jumpToSettings.
     */
    public static final class ExactAlarmStrategy extends Strategy {
        @Override
        public final boolean isGranted(@NonNull PermissionRequestAutoCloseActivity activity) {
            return PermissionUtils.canScheduleExactAlarms2(activity);
        }

        @RequiresApi(api = Build.VERSION_CODES.S)
        @Override
        public final void jumpToSettings(PermissionRequestAutoCloseActivity activity, boolean showGuideDialog) {
            activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName())));
            if (showGuideDialog) {
                CommonGuideDialogActivity.startDelayed(activity, 4);
            }
        }
    }
}
