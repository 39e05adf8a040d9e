/*
 * Sends two callbacks to one stored object: a title-bar click that creates a new tab in the
 * tab-management screen, and an activity result from the cloud video viewer that either shows a
 * failure toast or asks the main screen to highlight local files. The callback in use decides how
 * target is cast. A caller must therefore pass a WebBrowserManageTabActivity when wiring the title
 * bar and a CloudDriveFragment when registering for results; passing the wrong type throws
 * ClassCastException.
 */
package app.download.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentActivity;

import app.log.Logger2;
import result.ResultListener;
import app.support.ConfigPrefs;
import com.welvelix.common.activity.ThinkActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ActivityResultListener implements ResultListener, titlebar.TitleBarClickCallback {
    /**
     * Untyped owner; each callback casts it to the concrete type that callback expects.
     */
    public final Object target;

    public ActivityResultListener(Object obj) {
        this.target = obj;
    }

    @Override // titlebar.TitleBarClickCallback
    public void onClick(View view) {
        WebBrowserManageTabActivity webBrowserManageTabActivity = (WebBrowserManageTabActivity) this.target;
        int i = WebBrowserManageTabActivity.defaultTabIndex;
        // The new tab is created with the fixed key "tab_manage_title".
        webBrowserManageTabActivity.createNewTab("tab_manage_title");
    }

    @Override // app.result.ResultListener
    public void onActivityResult(Object obj) {
        CloudDriveFragment cloudDriveFragment = (CloudDriveFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Logger2 logger2 = CloudDriveFragment.logger;
        logger2.debug("on cloud video view activity result");
        // Any result other than RESULT_OK, including a cancel, is ignored.
        if (activityResult.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        // Reached only for RESULT_OK, so a missing data intent here means the viewer returned
        // success without a file location.
        Intent intent = activityResult.getData();
        if (intent == null) {
            logger2.error("result data is null from Video view", null);
            // The 0 duration is Toast.LENGTH_SHORT; no navigation happens on this path.
            Toast.makeText(cloudDriveFragment.requireContext(), cloudDriveFragment.getString(R.string.failed_get_file_location), 0).show();
        } else if (intent.getBooleanExtra("key_view_local_file", false)) {
            FragmentActivity activity = cloudDriveFragment.getActivity();
            // With any host other than MainActivity, the preference is not written and nothing is
            // scheduled.
            if (activity instanceof MainActivity) {
                // Flag the local file list so it is highlighted once the main activity is shown
                Context context = cloudDriveFragment.getContext();
                ConfigPrefs.prefs.setBoolean(context, "need_shown_local_file_flashing", true);
                ThinkActivity thinkActivity = (MainActivity) activity;
                // The preference is written before the runnable is handed to runWhenResumed, so
                // any code that runs later already sees it set to true.
                thinkActivity.runWhenResumed(new MultiActionRunnable(thinkActivity, 0));
            }
        }
    }
}
