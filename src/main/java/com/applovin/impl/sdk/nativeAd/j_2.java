// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

/**
 * Result callback for CloudDriveFragment's email login; first must be that fragment or the cast
 * throws ClassCastException.
 */
public class j_2 implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public Object first;

    public j_2(Object p0) {
        this.first = p0;
    }

    /** CloudDriveFragment: back from the email login screen. */
    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        app.download.ui.CloudDriveFragment fragment = (app.download.ui.CloudDriveFragment) this.first;
        // Only an OK result reloads: the licence is checked again and the shown folder refetched.
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            // A cancelled login leaves the shown folder untouched.
            fragment.presenterDelegate.getPresenter().onPlayerSelect(fragment.currentFolderId);
        }
    }
}
