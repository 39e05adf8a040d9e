// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;
import com.drasavik.main.ui.presenter.ChooseUploadFilePresenter;

/**
 * onActivityResult reads first as a CloudLoginActivity, so it serves instances built with that
 * constructor.
 */
public class f_2 implements ActivityResultCallback<ActivityResult> {
    public Object first;

    public f_2(ChooseUploadFilePresenter p0) {
        this.first = p0;
        // The presenter constructor fills both first and a; the activity constructor leaves a
        // null.
        this.a = p0;
    }

    public f_2(CloudLoginActivity p0) {
        this.first = p0;
    }

    public Object a;

    /** CloudLoginActivity: back from the email login screen; once logged in there the login screen closes too. */
    @Override
    public void onActivityResult(ActivityResult result) {
        CloudLoginActivity activity = (CloudLoginActivity) this.first;
        // Any other result code, such as a cancelled email login, leaves the login screen open.
        if (result.getResultCode() == Activity.RESULT_OK) {
            // RESULT_OK is passed on, so the screen that opened this login also learns of the
            // success.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
