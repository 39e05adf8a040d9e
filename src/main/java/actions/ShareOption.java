/*
 * A settings row callback that, when pressed, opens the system share chooser with a plain-text
 * store link. The link is built from the running app's package name, so it always matches the
 * installed package. The chooser title comes from the share string resource.
 */
package actions;

import android.content.Intent;

import app.norritro.ui.SettingsAdapter;

import com.drasavik.main.ui.activity.SettingActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * The share row of the settings: shares the app's store page link as plain text.
 */
public final class ShareOption implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;

    public ShareOption(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPress() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
