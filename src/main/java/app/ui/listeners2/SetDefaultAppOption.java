/*
 * Settings row action for picking the default app. Depending on the flag, it opens either the
 * system default-apps settings or the app's own set-as-default screen, launched with source set to
 * setting.
 */
package app.ui.listeners2;

import android.content.Intent;

import ads5.AdManager;
import app.norritro.ui.SettingsAdapter;
import app.lock.AppLockManager;
import com.drasavik.main.ui.activity.SetAsDefaultActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class SetDefaultAppOption implements SettingsAdapter.ItemClickCallback {

    public final SettingActivity activity;

    public final boolean openDefaultSettings;

    public SetDefaultAppOption(SettingActivity activity, boolean openDefaultSettings) {
        this.activity = activity;
        this.openDefaultSettings = openDefaultSettings;
    }

    @Override
    public void onPress() {
        if (openDefaultSettings) {
            // This is an implicit system intent, so only the system settings screen handles it.
            activity.startActivity(new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"));

            // Both skips are requested right after startActivity, as this activity is about to go
            // to the background behind the system screen: one lock prompt and the next app-open ad
            // are skipped.
            AppLockManager.getInstance().skipLockOnce(activity);

            AdManager.getInstance().getClass();
            AdManager.skipNextAppOpenAd();

        } else {
            Intent intent = new Intent(activity, SetAsDefaultActivity.class);
            intent.putExtra("source", "setting");
            activity.startActivity(intent);
        }
    }
}
