/*
 * Settings row handler for the download location. If the presenter, cast to SpeedView, reports
 * isPaused, it opens a location chooser seeded with the stored location and tied to a callback on
 * the settings activity. Otherwise it passes the presenter's getElapsedTime value to updateSize.
 */
package app.ui.listeners2;

import android.os.Bundle;

import app.norritro.ui.SettingsAdapter;
import app.log.Logger2;
import app.support.ConfigPrefs;
import app.ui.callback2.SpeedView;
import app.ui.dialog.ChooseDownloadLocationDialog;

import com.drasavik.main.ui.activity.SettingActivity;

import settings.DownloadLocationCallback;

public final class DownloadLocationListener implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity owner;

    public DownloadLocationListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public final void onPress() {
        SettingActivity settingActivity = this.owner;
        // The cast requires the presenter to implement SpeedView; otherwise ClassCastException is
        // thrown.
        if (((SpeedView) settingActivity.presenterProvider.getPresenter()).isPaused()) {
            Logger2 log = SettingActivity.logger;
            ChooseDownloadLocationDialog chooseDownloadLocationDialog = new ChooseDownloadLocationDialog();
            Bundle bundle = new Bundle();
            // The chooser reads the current choice from its arguments under the key
            // download_location.
            bundle.putInt("download_location", ConfigPrefs.getDownloadLocation(settingActivity));
            chooseDownloadLocationDialog.setArguments(bundle);
            chooseDownloadLocationDialog.listener = new DownloadLocationCallback(settingActivity);
            settingActivity.showDialogFragment(chooseDownloadLocationDialog, "ChooseDownloadLocationDialogFragment");
        } else {
            // This branch never opens a dialog.
            settingActivity.updateSize(((SpeedView) settingActivity.presenterProvider.getPresenter()).getElapsedTime());
        }
    }
}
