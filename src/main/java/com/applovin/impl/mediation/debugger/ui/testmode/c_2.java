// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.mediation.debugger.ui.testmode;

import android.view.View;

import app.ui.dialog.CloudViewLocalFileDialog;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

/**
 * Click listener with two actions on targets of different types: kind 1 expects a
 * CloudViewLocalFileDialog and kind 2 an AppLicenseUpgradeActivity.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                // The view button: the dialog closes and the caller opens the local file.
                CloudViewLocalFileDialog dialog = (CloudViewLocalFileDialog) target;
                // The dialog is dismissed before the callback runs, so the callback acts after the
                // close has begun. With a null callback, the click only closes the dialog.
                dialog.dismiss();
                if (dialog.callback != null) {
                    dialog.callback.onViewClicked();
                }
                break;
            }
            case 2: {
                // The upgrade screen's restore link: the licence is refreshed, with its progress
                // and result shown.
                AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) target;
                // This click only switches the presenter into its loading state; nothing here
                // starts or awaits the refresh.
                activity.presenterDelegate.getPresenter().setLoading(true);
                break;
            }
            default:
                break;
        }
    }
}
