/*
 * Settings switch callback that saves the in-app download-complete notification toggle to
 * ConfigPrefs.
 */
package app.ui.listeners;

import app.log.Logger2;
import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class NotificationToggleCallback implements SettingsAdapter.SwitchCallback {
    public final ThemedBaseActivity activity;

    public NotificationToggleCallback(ThemedBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(Boolean isChecked) {
        SettingActivity settingActivity = (SettingActivity) activity;
        Logger2 logger = SettingActivity.logger;
        // Auto-unboxing the Boolean means a null isChecked throws NullPointerException here.
        boolean enabled = isChecked;
        ConfigPrefs.prefs.putBoolean(settingActivity, "in_app_download_complete_notification", enabled);
    }
}
