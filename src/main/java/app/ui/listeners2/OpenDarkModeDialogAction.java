/*
 * Opens the dark-mode chooser preloaded with the stored dark_mode value, defaulting to 3. It then
 * registers DarkModeResultListener for the request_result key, tied to the settings activity as
 * lifecycle owner.
 */
package app.ui.listeners2;

import android.os.Bundle;

import app.support.ConfigPrefs;
import app.ui.dialog.DarkModeDialogFragment;

import com.drasavik.main.ui.activity.SettingActivity;

import app.norritro.ui.SettingsAdapter;

public final class OpenDarkModeDialogAction implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;
    public OpenDarkModeDialogAction(SettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPress() {
        int darkMode = ConfigPrefs.prefs.getInt(this.activity, 3, "dark_mode");

        DarkModeDialogFragment darkModeDialogFragment = new DarkModeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dark_mode", darkMode);
        darkModeDialogFragment.setArguments(bundle);
        darkModeDialogFragment.showActivity(this.activity, "ChooseDarkModeDialogFragment");
        // Each press registers again; the fragment manager keeps one listener per key, so the new
        // listener replaces the earlier one.
        this.activity.getSupportFragmentManager().setFragmentResultListener("request_result", this.activity, new DarkModeResultListener(this.activity));
    }
}
