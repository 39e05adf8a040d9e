// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.baseview.cusview;

import android.content.Intent;
import android.view.View;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

import app.ui.dialog.ImageVideoSelectFragment;

/**
 * Click listener pairing a target with a kind. Only kind 2 acts, with target an
 * ImageVideoSelectFragment; any other kind ignores the click.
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
            case 2: {
                // The upgrade button of the media select dialog opens the upgrade screen.
                ImageVideoSelectFragment fragment = (ImageVideoSelectFragment) target;
                // Without an activity there is no context for the intent, so the click does
                // nothing.
                if (fragment.getActivity() != null) {
                    fragment.startActivity(new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class));
                }
                break;
            }
            default:
                break;
        }
    }
}
