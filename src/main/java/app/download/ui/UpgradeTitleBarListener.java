/*
 * Title bar button on the downloading list that opens the license upgrade screen. The activity is
 * started from the fragment, with the fragment's current activity as the intent's context.
 */
package app.download.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.log.Logger2;

public final class UpgradeTitleBarListener implements titlebar.TitleBarClickCallback {
    public final DownloadingListFragment fragment;

    public UpgradeTitleBarListener(DownloadingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Logger2 logger = DownloadingListFragment.LOG;
        Fragment fragment = this.fragment;
        FragmentActivity activity = fragment.getActivity();
        // The intent names the upgrade activity class explicitly and carries no extras.
        fragment.startActivity(new Intent(activity, AppLicenseUpgradeActivity.class));
    }
}
