// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.cloud.CloudLicenseUpgradeActivity;
import com.drasavik.main.ui.activity.cloud.CloudLoginActivity;

import app.account.AccountController;
import app.support.ConfigPrefs;
import app.ui.dialog.ImageVideoSelectFragment;
import licensing.LicenseManager;

/**
 * Click listener pairing a target with a kind. Only kind 2 acts, with target an
 * ImageVideoSelectFragment; other kinds ignore the click.
 */
public final class b_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 2: {
                // The save-to-cloud row of the media select dialog. Saving needs a signed-in user
                // with the cloud purchase (the same test that restores the saved choice); then the
                // box flips and the choice is kept. Otherwise the sign-in or the cloud upgrade
                // screen opens.
                ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) target;
                // A fragment without an activity has no context for the intents or the pref write,
                // so the click is ignored.
                if (fragment.getActivity() == null) {
                    return;
                }
                // Sign-in is tested before the purchase, so a signed-out user is always sent to
                // sign-in first.
                if (!AccountController.getInstance().isLoggedIn()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), CloudLoginActivity.class));
                    return;
                }
                if (!LicenseManager.getInstance().hasActivePurchase("cloud")) {
                    fragment.startActivity(new Intent(fragment.getActivity(), CloudLicenseUpgradeActivity.class));
                    return;
                }
                // The new state is the opposite of the box's current one, so a checked box yields
                // false.
                boolean checked = !fragment.saveToCloudCheckBox.isChecked();
                fragment.saveToCloudCheckBox.setChecked(checked);
                // The same value is written under "save_to_cloud_enable", so the box and the pref
                // agree after each click.
                ConfigPrefs.prefs.putBoolean(fragment.getContext(), "save_to_cloud_enable", checked);
                break;
            }
            default:
                break;
        }
    }
}
