// The app's own merged class under the Google Mobile Ads Unity adapter package: only the
// callbacks its callers use.
package com.google.ads.mediation.unity;

import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.drasavik.main.ui.activity.cloud.CloudVideoViewActivity;

import app.permission.PermissionUtils;
import app.ui.dialog.BatteryPermissionDialogFragment;

/**
 * One object for two callbacks: target must be a BatteryPermissionDialogFragment for activity
 * results and a CloudVideoViewActivity for title bar clicks, or the cast throws
 * ClassCastException.
 */
public final class i_2 implements ActivityResultCallback<ActivityResult>, titlebar.TitleBarClickCallback {
    public final Object target;

    public i_2(Object target) {
        this.target = target;
    }

    /**
     * Back from the battery optimisation screen: once the app is exempt the battery permission
     * dialog closes; otherwise it stays for another try.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        BatteryPermissionDialogFragment fragment = (BatteryPermissionDialogFragment) target;
        // getContext is checked first because the result can arrive after the dialog is detached,
        // when requireContext would throw IllegalStateException.
        if (fragment.getContext() != null && PermissionUtils.isIgnoringBatteryOptimizations2(fragment.requireContext())) {
            fragment.dismissAllowingStateLoss();
        }
    }

    /** CloudVideoViewActivity: the detail button asks for the playing cloud video's details, which the player then shows. */
    @Override
    public void onClick(View view) {
        CloudVideoViewActivity activity = (CloudVideoViewActivity) target;
        // currentEntryId is read at click time, so the request names the video on screen when the
        // button is tapped.
        activity.presenterDelegate.getPresenter().onDeleted(activity.currentEntryId);
    }
}
