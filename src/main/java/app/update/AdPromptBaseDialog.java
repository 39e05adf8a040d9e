/*
 * Click handler for the update dialog's update button: sends the user to the store page, then
 * decides whether the dialog stays.
 */
package app.update;

import android.content.Context;
import android.view.View;

import com.welvelix.common.appupdate.model.LatestVersionInfo;

import store.AppStoreHelper;

/**
 * The update dialog's update button: opens the app's store page; an update that may be put off
 * closes the dialog.
 */
public final class AdPromptBaseDialog implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final LatestVersionInfo versionInfo;

    public AdPromptBaseDialog(UpdateDialog dialog, LatestVersionInfo versionInfo) {
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void onClick(View view) {
        UpdateManager.LOG.info("User clicked update button");
        Context context = this.dialog.getActivity();
        // getActivity is null once the dialog is detached, and then there is no context to open
        // the store with.
        if (context == null) {
            return;
        }
        AppStoreHelper.openAppStore(context, context.getPackageName(), "update_dialog", null);
        // The dialog is dismissed only when versionInfo.i is false; when it is true the dialog
        // stays up.
        if (!this.versionInfo.i) {
            this.dialog.dismissAllowingStateLoss();
        }
    }
}
