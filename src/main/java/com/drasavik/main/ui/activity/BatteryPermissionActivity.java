/*
 * Hosts the battery-optimization prompt: the prompt is wanted only while the app is not exempt
 * from battery optimizations, and showing it records a one-time flag and opens a dialog fragment
 * whose dismissal finishes this activity, so the activity lives only as long as the dialog.
 */
package com.drasavik.main.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.support.ConfigPrefs;

import app.permission.PermissionUtils;
import app.prefs.KeyValueStore;

public class BatteryPermissionActivity extends VDBaseDialogFragmentActivity {
    /**
     * Closes the host activity when the dialog goes away, before the base dismissal runs;
     * getActivity may be null once the fragment is detached.
     */
    public static class BatteryPermissionDialogFragment extends app.ui.dialog.BatteryPermissionDialogFragment {
        @Override
        public final void onDismiss(@NonNull DialogInterface dialogInterface) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            super.onDismiss(dialogInterface);
        }
    }

    @Override
    public final boolean shouldShowBatteryPermissionPrompt() {
        return !PermissionUtils.isIgnoringBatteryOptimizations2(this);
    }

    @Override
    public final void showBatteryPermissionPromptOnce() {
        // An IllegalStateException from the store or from showing the fragment is swallowed, so
        // the prompt is skipped instead of crashing.
        try {
            KeyValueStore keyValueStore = ConfigPrefs.prefs;
            // The flag is written only the first time, but the dialog below is built and shown on
            // every call.
            if (!keyValueStore.getBoolean(this, "has_auto_shown_battery_permission_prompt", false)) {
                keyValueStore.putBoolean(this, "has_auto_shown_battery_permission_prompt", true);
            }
            BatteryPermissionDialogFragment batteryPermissionDialogFragment = new BatteryPermissionDialogFragment();
            batteryPermissionDialogFragment.setArguments(new Bundle());
            batteryPermissionDialogFragment.showSafely(this, "ActivityBatteryPermissionDialogFragment");
        } catch (IllegalStateException unused) {
        }
    }
}
