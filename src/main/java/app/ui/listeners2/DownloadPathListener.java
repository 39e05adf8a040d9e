/*
 * Settings row handler for the download path. Every press first logs an analytics event. It then
 * makes the same presenter check as the location row and either opens a path chooser seeded with
 * the stored path mode or calls updateSize with getElapsedTime. The chooser's answer comes back as
 * a fragment result under key_result, handled by a settings event handler tied to the activity's
 * lifecycle.
 */
package app.ui.listeners2;

import android.os.Bundle;

import ads4.SettingsEventHandler;
import app.norritro.ui.SettingsAdapter;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.ui.callback2.SpeedView;
import app.ui.dialog.ChooseDownloadPathDialog;
import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;

import com.drasavik.main.ui.activity.SettingActivity;

public final class DownloadPathListener implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity owner;

    public DownloadPathListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public final void onPress() {
        DetectUrlTracker.getInstance().getClass();
        // The event is sent before the state check, so it is logged even when no chooser opens.
        AnalyticsTracker.getInstance().trackEvent("click_download_path_in_settings", null);
        SettingActivity settingActivity = this.owner;
        if (((SpeedView) settingActivity.presenterProvider.getPresenter()).isPaused()) {
            Logger2 log = SettingActivity.logger;
            int downloadPathMode = ConfigPrefs.getDownloadPath(settingActivity);
            ChooseDownloadPathDialog chooseDownloadPathDialog = new ChooseDownloadPathDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("arg_download_path_mode", downloadPathMode);
            chooseDownloadPathDialog.setArguments(bundle);
            chooseDownloadPathDialog.showActivity(settingActivity, "ChooseDownloadPathDialogFragment");
            // Registering after the show still catches the result, because a result is held until
            // a listener for its key is set and the lifecycle is at least STARTED. A new
            // registration for the same key replaces the old one, so repeated presses do not stack
            // handlers.
            settingActivity.getSupportFragmentManager().setFragmentResultListener("key_result", settingActivity, new SettingsEventHandler(settingActivity));
            return;
        }
        settingActivity.updateSize(((SpeedView) settingActivity.presenterProvider.getPresenter()).getElapsedTime());
    }
}
