// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.sdk.nativeAd;

import android.view.View;

import app.ui.dialog.BottomTipsDialogFragment;

import com.drasavik.main.ui.activity.WebBrowserHistoryActivity;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * One object with two roles. As a title bar click callback, first must be a
 * WebBrowserHistoryActivity; as an activity-result callback, it must be a CloudDriveFragment. The
 * cast fails otherwise.
 */
public class h_2 implements titlebar.TitleBarClickCallback, androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public Object first;

    public h_2(Object p0) {
        this.first = p0;
    }

    /** WebBrowserHistoryActivity: the clear button asks before the whole history is cleared. */
    @Override
    public void onClick(View view) {
        WebBrowserHistoryActivity activity = (WebBrowserHistoryActivity) this.first;
        WebBrowserHistoryActivity.ClearHistoryConfirmDialog dialog = new WebBrowserHistoryActivity.ClearHistoryConfirmDialog();
        // The cancel label comes from the ironsource library's R class; the other three strings
        // are the app's own.
        dialog.setArguments(BottomTipsDialogFragment.newArguments(activity.getString(R.string.msg_clear_browsing_history),
                activity.getString(R.string.confirm_clear_browsing_history),
                activity.getString(com.ironsource.adqualitysdk.sdk.R.string.cancel), activity.getString(R.string.clear)));
        // The tag names the dialog in the activity's fragment manager, where it can be looked up
        // again by that name.
        dialog.showSafely(activity, "ClearHistoryConfirmDialogFragment");
    }

    /** CloudDriveFragment: back from the licence upgrade screen. */
    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {
        app.download.ui.CloudDriveFragment fragment = (app.download.ui.CloudDriveFragment) this.first;
        // Only an OK result reloads: the licence is checked again and the shown folder refetched.
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            // A cancelled upgrade leaves the page as it was.
            fragment.presenterDelegate.getPresenter().onPlayerSelect(fragment.currentFolderId);
        }
    }
}
