/*
 * Settings row action that opens the language chooser. Each press starts ChooseLanguageActivity
 * through an explicit intent, with the settings activity as the launching context.
 */
package app.ui.listeners2;

import android.content.Intent;

import app.norritro.ui.SettingsAdapter;
import com.drasavik.main.ui.activity.ChooseLanguageActivity;
import com.drasavik.main.ui.activity.SettingActivity;

public final class ChooseLanguageOption implements SettingsAdapter.ItemClickCallback {

    public final SettingActivity activity;

    public ChooseLanguageOption(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPress() {
        activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
    }
}
