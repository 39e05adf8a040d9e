/*
 * Settings row action that opens the privacy policy screen through an explicit intent on each
 * press, with the settings activity as the launching context.
 */
package app.ui.listeners2;

import android.content.Intent;

import app.norritro.ui.SettingsAdapter;
import com.drasavik.main.ui.activity.PrivacyPolicyActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class PrivacyPolicyOption implements SettingsAdapter.ItemClickCallback {

    public final SettingActivity activity;

    public PrivacyPolicyOption(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPress() {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
