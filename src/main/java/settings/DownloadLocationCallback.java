/*
 * Handles the location dialog's answer for SettingActivity: it compares the chosen location with
 * the stored one, writes the new value, refreshes the screen and hands both locations to the
 * presenter.
 */
package settings;

import com.drasavik.main.ui.activity.SettingActivity;

import app.support.ConfigPrefs;
import app.ui.callback2.SpeedView;
import app.ui.dialog.ChooseDownloadLocationDialog;

/**
 * The settings screen's answer to the download location chooser: a new location is stored, the
 * settings list refreshed, and the download folders are moved there from the old location.
 */
public final class DownloadLocationCallback implements ChooseDownloadLocationDialog.OnLocationChosenListener {
    public final SettingActivity activity;

    public DownloadLocationCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChosen(int downloadLocation, boolean storageChanged) {
        int oldLocation = ConfigPrefs.getDownloadLocation(activity);
        // Nothing changes when the dialog reports no storage change or the same location is picked
        // again.
        if (!storageChanged || downloadLocation == oldLocation) {
            return;
        }
        // Argument order is context, value, key.
        ConfigPrefs.prefs.putInt(activity, downloadLocation, "download_location");
        // Runs after the write, so the refreshed list reads the new location.
        activity.refreshSettingItems();
        ((SpeedView) activity.presenterProvider.getPresenter()).setRange(oldLocation, downloadLocation);
    }
}
