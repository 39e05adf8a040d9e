/*
 * Long-pressing a settings item opens the developer screen directly when the stored
 * developer_door_opened flag is true, and otherwise shows a password dialog first. The flag is
 * read with a default of false, so without a stored value the dialog path is taken.
 */
package com.drasavik.main.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;

import com.drasavik.common.ui.DeveloperActivity;

public final class DeveloperDoorListener implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;

    public DeveloperDoorListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPress() {
        SettingActivity activity = this.activity;
        Context context = activity.getApplicationContext();
        boolean developerDoorOpened = ConfigPrefs.prefs.getBoolean(context, "developer_door_opened", false);
        if (developerDoorOpened) {
            activity.startActivity(new Intent(activity, DeveloperActivity.class));
        } else {
            SettingActivity.PasswordInputDialogFragment dialogFragment = new SettingActivity.PasswordInputDialogFragment();
            // The dialog is added through the activity's support fragment manager under a fixed
            // tag.
            dialogFragment.show(activity.getSupportFragmentManager(), "developerPanelConfirmDialog");
        }
    }
}
