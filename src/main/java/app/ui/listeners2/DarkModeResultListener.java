/*
 * Handles the dark-mode choice returned by the chooser dialog and reacts only to results under the
 * request_result key. It logs the chosen value and reports it as an analytics event, stores it
 * under the dark_mode preference, applies the matching AppCompat night mode, and then asks the
 * settings screen to refresh its items.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import analytics.AnalyticsTracker;

import app.log.Logger2;
import app.support.ActivityLifecycleListener;
import app.support.ConfigPrefs;

import com.drasavik.main.ui.activity.SettingActivity;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatDelegate;

public final class DarkModeResultListener implements FragmentResultListener {
    public final SettingActivity activity;
    public DarkModeResultListener(SettingActivity activity) {
        this.activity = activity;
    }
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        if (!"request_result".equals(requestKey)) return;
        int darkMode = result.getInt("bundle_choose_dark_mode");
        Logger2 logger = SettingActivity.logger;
        logger.debug("darkMode = " + darkMode);
        SettingActivity settingActivity = this.activity;
        // The preference is written through the application context held by the lifecycle
        // listener.
        Context context = ActivityLifecycleListener.getInstance(settingActivity).appContext;
        HashMap<String, Object> params = new HashMap<>();
        params.put("dark_mode_value", String.valueOf(darkMode));
        AnalyticsTracker.getInstance().trackEvent("feature_open_dark_mode", params);
        ConfigPrefs.prefs.putInt(context, darkMode, "dark_mode");
        // Reads the value back with a default of 3. 3 maps to follow-system (-1), 1 to always
        // light and 2 to always dark; any other value leaves the current night mode unchanged.
        switch (ConfigPrefs.prefs.getInt(context, 3, "dark_mode")) {
            case 3:
                AppCompatDelegate.setDefaultNightMode(-1);
                break;
            case 1:
                AppCompatDelegate.setDefaultNightMode(1);
                break;
            case 2:
                AppCompatDelegate.setDefaultNightMode(2);
                break;
        }
        this.activity.refreshSettingItems();
    }
}
