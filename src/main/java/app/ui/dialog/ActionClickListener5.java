/*
 * One click listener class serves three unrelated views, choosing its action from the integer
 * given at construction and casting the stored object to the type that action expects. Value 0
 * closes a login reminder after writing a debug log and recording an analytics event. Value 1
 * forwards the click to a lock view's callback. Any other value starts the browser navigation
 * activity through the main activity's launcher and then closes the prompt.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsTracker;
import browser.DetectUrlTracker;

import com.welvelix.thvideoplayer.ui.view.LockView;
import com.drasavik.main.ui.activity.MainActivity;
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity;

public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the caller must pair it with a reference of the matching
     * type, or the cast there throws ClassCastException.
     */
    public final int sub;
    public final Object reference;

    public ActionClickListener5(Object val, int mask) {
        this.sub = mask;
        this.reference = val;
    }

    @Override
    public final void onClick(View v) {
        switch (sub) {
            case 0:
                RemindLoginDialogFragment dialogFragment = (RemindLoginDialogFragment) reference;
                DetectUrlTracker.getInstance();
                DetectUrlTracker.LOG.debug("loginFail");
                AnalyticsTracker.getInstance().trackEvent("detect_url_from_app_login_fail_v1", null);
                dialogFragment.dismiss();
                break;
            case 1:
                LockView.LockViewCallback callback = ((LockView) reference).callback;
                if (callback != null) {
                    callback.onLockClicked();
                }
                break;
            default:
                MainActivity.DownloadVideosPromptDialogFragment fragment = (MainActivity.DownloadVideosPromptDialogFragment) reference;
                MainActivity activity = (MainActivity) fragment.getActivity();
                // The fragment may no longer have an activity, so the launch is skipped on null
                // while the dismiss below still runs.
                if (activity != null) {
                    Intent intent = new Intent(activity, WebBrowserNavigationActivity.class);
                    activity.loginLauncher.launch(intent, null);
                }
                fragment.dismiss();
                break;
        }
    }
}
