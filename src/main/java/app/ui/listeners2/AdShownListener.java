/*
 * When an ad has shown on the tab-management screen, the follow-up work is queued on a Handler
 * instead of being run inside the ad callback.
 */
package app.ui.listeners2;

import android.os.Handler;

import ads5.AdManager;
import app.update.UpdateActionRunnable;
import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

public final class AdShownListener implements AdManager.ShowCallback {
    public final WebBrowserManageTabActivity activity;

    public AdShownListener(WebBrowserManageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowed() {
        // A no-argument Handler binds to the Looper of the calling thread, so this callback must
        // arrive on a thread that has one.
        new Handler().post(new UpdateActionRunnable(this, 3));
    }
}
