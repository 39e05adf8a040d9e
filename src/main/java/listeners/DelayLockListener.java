/*
 * A settings switch callback that writes every toggle directly to the delay_lock_switch boolean in
 * ConfigPrefs, using the settings activity as the context.
 */
package listeners;

import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;

import com.drasavik.main.ui.activity.SettingActivity;

/**
 * The delay-lock switch of the settings: stores whether the app lock waits before locking.
 */
public final class DelayLockListener implements SettingsAdapter.SwitchCallback {
    public final SettingActivity activity;

    public DelayLockListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(Boolean isChecked) {
        ConfigPrefs.prefs.putBoolean(activity, "delay_lock_switch", isChecked);
    }
}
