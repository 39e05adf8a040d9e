// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

import com.welvelix.cloud.services.NorriTroForegroundService;

public class i_2 implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public Object first;

    public i_2() {
    }

    /**
     * first must be a CloudDriveFragment for onActivityResult below.
     */
    public i_2(Object p0) {
        this.first = p0;
    }

    public i_2(NorriTroForegroundService p0) {
        this.first = p0;
    }

    /** CloudDriveFragment: back from the transfer list: the transfer button status is loaded again. */
    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        app.download.ui.CloudDriveFragment fragment = (app.download.ui.CloudDriveFragment) this.first;
        // Unlike the login and upgrade results, the result code is not checked: every return from
        // the transfer list reloads the status.
        fragment.presenterDelegate.getPresenter().showPlayerEmpty();
    }
}
