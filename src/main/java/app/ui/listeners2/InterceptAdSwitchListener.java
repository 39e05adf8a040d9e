/*
 * Settings switch handler that writes the new state under intercept_browser_ad_enabled in the
 * config preferences each time it changes.
 */
package app.ui.listeners2;

import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;
import com.drasavik.main.ui.activity.SettingActivity;

public final class InterceptAdSwitchListener implements SettingsAdapter.SwitchCallback {
    public final SettingActivity activity;

    public InterceptAdSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(Boolean bool) {
        // Unboxing a null Boolean here throws a NullPointerException, so the switch must always
        // report a value.
        boolean enabled = bool;
        ConfigPrefs.prefs.putBoolean(activity, "intercept_browser_ad_enabled", enabled);
    }
}
