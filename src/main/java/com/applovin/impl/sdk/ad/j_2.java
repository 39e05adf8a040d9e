// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.ad;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.browser.DefaultBrowserUtil;

import com.drasavik.main.ui.activity.SetAsDefaultActivity;

public class j_2 implements ActivityResultCallback<ActivityResult> {
    public Object first;

    public j_2(Object p0) {
        this.first = p0;
    }

    /** SetAsDefaultActivity: back from the system's default-app screen; once the app is the default browser it reports OK and closes. */
    @Override
    public void onActivityResult(ActivityResult result) {
        SetAsDefaultActivity activity = (SetAsDefaultActivity) this.first;
        if (DefaultBrowserUtil.isDefaultBrowser(activity)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
