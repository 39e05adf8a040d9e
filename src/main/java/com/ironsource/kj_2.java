// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import app.norritro.ui.SettingsAdapter;
import app.support.ConfigPrefs;

import scroll.RecyclerScrollbar;

/**
 * One object serves two interfaces, each method casting first to its own constructor's type:
 * isEnabled needs the ChooseUploadFileActivity constructor and onChecked the SettingActivity one,
 * or the cast throws ClassCastException.
 */
public class kj_2 implements RecyclerScrollbar.StateProvider, SettingsAdapter.SwitchCallback {
    public Object first;

    public kj_2(SettingActivity p0) {
        this.first = p0;
    }

    public kj_2(ChooseUploadFileActivity p0) {
        this.first = p0;
    }

    /** ChooseUploadFileActivity: its fast scroller shows only while the list holds more files than fit on a page. */
    @Override
    public boolean isEnabled() {
        // canLoadMore is read at call time; no value is cached here.
        return ((ChooseUploadFileActivity) this.first).canLoadMore;
    }

    /** SettingActivity: the download-completion alert switch stores whether the alert is shown. */
    @Override
    public void onChecked(Boolean isChecked) {
        // The value is stored under the key download_notification_enable, and the application
        // context rather than the activity is handed to putBoolean.
        ConfigPrefs.prefs.putBoolean(((SettingActivity) this.first).getApplicationContext(), "download_notification_enable", isChecked);
    }
}
