/*
 * Settings item action that starts the license-upgrade screen from the settings activity, with no
 * extras.
 */
package app.ui.listeners2;

import android.content.Intent;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import app.norritro.ui.SettingsAdapter;

public final class OpenLicenseUpgradeAction implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;
    public OpenLicenseUpgradeAction(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPress() {
        SettingActivity activity = this.activity;
        activity.startActivity(new Intent(activity, AppLicenseUpgradeActivity.class));
    }
}
