/*
 * Click handler on the download tips screen. It opens the external app that matches the activity's
 * appType, or shows a short toast when that app is not installed.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Toast;

import app.network.AppJumpUtils;
import links.AppTypeMapper;

import com.drasavik.main.ui.activity.DownloadFromAppTipsActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class DownloadAppClickListener implements View.OnClickListener {
    public final DownloadFromAppTipsActivity activity;

    public DownloadAppClickListener( DownloadFromAppTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DownloadFromAppTipsActivity activity = this.activity;
        // An appType of 0 makes the click do nothing. Any other type is mapped to a package name,
        // which is checked for installation before the app is launched.
        if(activity.appType != 0) {
            String appPackage = AppTypeMapper.getPackageName(activity.appType, activity);
            if (AppJumpUtils.isAppInstalled(activity, appPackage)) {
                AppJumpUtils.launchApp(activity, appPackage);
            } else {
                Toast.makeText(activity, activity.getString(R.string.download_no_app), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
