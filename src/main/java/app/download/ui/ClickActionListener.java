/*
 * Runs one of two click actions, chosen by the code fixed at construction: code 0 sends a
 * downloaded task's directory to the browser, and any other code opens the license upgrade on the
 * cloud-management screen. The target is kept as a plain Object and cast only when clicked, so a
 * target that does not match its code throws ClassCastException at click time.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import analytics.AnalyticsTracker;
import com.drasavik.main.business.download.model.DownloadTaskData;
import com.drasavik.main.ui.activity.AlbumActivity;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickActionListener(Object tgt, int act) {
        action = act;
        target = tgt;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DownloadedMoreFragment fragment = (DownloadedMoreFragment) target;
                DownloadTaskData taskData = fragment.downloadTask;
                AnalyticsTracker.getInstance().trackEvent("click_downloaded_to_go_browser", null);
                // The menu fragment is dismissed before its activity is used;
                // dismissAllowingStateLoss lets this run even after the host has saved its state.
                fragment.dismissAllowingStateLoss();
                Activity activity = fragment.getActivity();
                // In the album screen the directory goes back as the activity result under
                // open_url and the screen finishes; in the main screen the browser opens it
                // directly; any other host gets only the dismiss.
                if (activity instanceof AlbumActivity) {
                    Intent intent = new Intent();
                    intent.putExtra("open_url", taskData.directory);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (activity instanceof MainActivity) {
                    ((MainActivity) activity).openBrowserUrl(taskData.directory, false, false);
                }
                return;
            default:
                ((CloudManagementActivity) target).openLicenseUpgrade();
        }
    }
}
