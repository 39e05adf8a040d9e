/*
 * Handles a press on a settings item by showing the clear-cookies confirmation as a bottom dialog.
 * It builds the dialog's arguments from four localized strings and attaches them before the
 * fragment is shown.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;

import app.norritro.ui.SettingsAdapter;

import app.ui.dialog.BottomTipsDialogFragment;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ClearCookiesListener implements SettingsAdapter.ItemClickCallback {
    public final SettingActivity activity;

    public ClearCookiesListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPress() {
        SettingActivity.ClearCookiesDialogFragment dialogFragment = new SettingActivity.ClearCookiesDialogFragment();
        // The cancel label comes from the ad SDK's R class while the other strings come from the
        // app's own resources.
        Bundle args = BottomTipsDialogFragment.newArguments(
                activity.getString(R.string.setting_clear_cookies),
                activity.getString(R.string.clear_cookies_tips),
                activity.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel),
                activity.getString(R.string.clear));
        // Arguments are attached before showActivity so the dialog already has them when it is
        // created.
        dialogFragment.setArguments(args);
        dialogFragment.showActivity(activity, "ClearBrowserBottomDialogFragment");
    }
}
