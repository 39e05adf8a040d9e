/*
 * Pressing the settings item opens the passcode lock screen with
 * PasscodeLockActivity.LockType.Modify passed under the "type" intent extra.
 */
package com.drasavik.main.ui.activity;

import android.content.Intent;

import app.norritro.ui.SettingsAdapter;

public final class PasscodeModifyListener implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;

    public PasscodeModifyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPress() {
        Intent intent = new Intent(this.activity, PasscodeLockActivity.class);
        intent.putExtra("type", PasscodeLockActivity.LockType.Modify);
        this.activity.startActivity(intent);
    }
}
