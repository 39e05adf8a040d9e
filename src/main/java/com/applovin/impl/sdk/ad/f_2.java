/*
 * Callback for a BaseFeedbackActivity's permission request: a true result calls pickImages on that
 * activity, and a false result is ignored with no message or retry.
 */
package com.applovin.impl.sdk.ad;

import com.welvelix.feedback.ui.activity.BaseFeedbackActivity;

import permission.PermissionRequester;

/**
 * Storage permission result of the feedback screen: once granted, the image picker opens.
 */
public final class f_2 implements PermissionRequester.Callback {
    public final BaseFeedbackActivity activity;

    public f_2(BaseFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            activity.pickImages();
        }
    }
}
