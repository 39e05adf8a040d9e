/*
 * Settings row action that opens the privacy options form of the User Messaging Platform, with a
 * listener that is called when the form is dismissed.
 */
package app.ui.listeners2;

import com.google.android.ump.UserMessagingPlatform;
import app.norritro.ui.SettingsAdapter;
import app.ump.ShowFormDismissListener;
import com.drasavik.main.ui.activity.SettingActivity;

public final class PrivacyOptionsOption implements SettingsAdapter.ItemClickCallback {

    public final SettingActivity activity;

    public PrivacyOptionsOption(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPress() {
        SettingActivity activity = this.activity;
        // The settings activity hosts the form and is also given to the dismiss listener.
        UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                new ShowFormDismissListener(activity));
    }
}
