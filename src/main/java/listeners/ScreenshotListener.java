/*
 * A settings switch callback that saves allow_screenshot and applies the choice to the settings
 * window straight away.
 */
package listeners;

import android.view.WindowManager;

import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;

import com.drasavik.main.ui.activity.SettingActivity;

/**
 * The allow-screenshot switch of the settings: stores the choice and secures the settings window
 * at once when screenshots are no longer allowed.
 */
public final class ScreenshotListener implements SettingsAdapter.SwitchCallback {
    public final SettingActivity activity;

    public ScreenshotListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChecked(Boolean isChecked) {
        ConfigPrefs.prefs.putBoolean(activity, "allow_screenshot", isChecked);
        // FLAG_SECURE stops the window's content from appearing in screenshots and on non-secure
        // displays. Clearing it removes that block, and setting it with itself as the mask changes
        // no other window flag.
        if (isChecked) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
