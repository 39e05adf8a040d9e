// The app's own merged class under the Unity Ads SDK package: only the cases its callers use.
package com.unity3d.services.core.webview;

import android.view.View;

import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity;

import titlebar.TitleBarClickCallback;

/**
 * A title bar click callback bound to one activity, held as first.
 */
public class a_2 implements TitleBarClickCallback {
    public Object first;

    public a_2(Object p0) {
        this.first = p0;
    }

    @Override
    public void onClick(View view) {
        // The restore button of the demo upgrade screen: a restore the user asked for.
        DemoLicenseUpgradeActivity activity = (DemoLicenseUpgradeActivity) first;
        // The click only turns the presenter's loading state on; first must be a
        // DemoLicenseUpgradeActivity, and the view argument is not read.
        activity.presenterDelegate.getPresenter().setLoading(true);
    }
}
