// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.component.vc;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Callback object with two roles sharing one field. As an activity-result callback, first must be
 * an ImageVideoSelectFragment; as a lock-view callback, a FullScreenVideoController. No kind code
 * is kept, so the callback invoked decides the cast.
 */
public class a_2 implements ActivityResultCallback<ActivityResult>, com.welvelix.thvideoplayer.ui.view.LockView.LockViewCallback {
    public Object first;

    public a_2(Object p0) {
        this.first = p0;
    }

    /**
     * Back from setting the default browser for an HD download: once the app is the default, the
     * download goes on; otherwise nothing happens.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        app.ui.dialog.ImageVideoSelectFragment fragment = (app.ui.dialog.ImageVideoSelectFragment) first;
        // The result code is never read. isAdded is tested first so that requireContext does not
        // throw on a detached fragment.
        if (fragment.isAdded() && app.browser.DefaultBrowserUtil.isDefaultBrowser(fragment.requireContext())) {
            fragment.checkPrerequisitesAndDownload();
        }
    }

    /** The player's lock button: the controls lock or unlock. */
    @Override
    public void onLockClicked() {
        ((app.videoplayer.FullScreenVideoController) first).toggleLock();
    }
}
