/*
 * Settings item action that opens the security setup screen. The security_way extra tells that
 * screen which recovery method is already saved.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.text.TextUtils;

import app.support.ConfigPrefs;

import com.drasavik.main.ui.activity.SetSecurityActivity;
import com.drasavik.main.ui.activity.SettingActivity;

import app.norritro.ui.SettingsAdapter;

public final class OpenSecuritySettingsAction implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;
    public OpenSecuritySettingsAction(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPress() {
        SettingActivity activity = this.activity;
        Intent intent = new Intent(activity, SetSecurityActivity.class);
        // A saved safety email takes precedence (2) over a security question (1); with neither
        // saved, no extra is added.
        if (!TextUtils.isEmpty(ConfigPrefs.getSafetyEmail(activity))) {
            intent.putExtra("security_way", 2);
        } else if (!TextUtils.isEmpty(ConfigPrefs.getSecurityQuestionInfo(activity))) {
            intent.putExtra("security_way", 1);
        }
        activity.startActivity(intent);
    }
}
