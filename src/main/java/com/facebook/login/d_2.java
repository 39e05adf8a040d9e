// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.login;

import android.view.View;

import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

/**
 * Click listener whose type chooses both the action and the class first must have; only type 2 is
 * handled.
 */
public final class d_2 implements View.OnClickListener {
    public final Object first;
    public final int type;

    public d_2(Object first, int type) {
        this.first = first;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 2: {
                // The delete-account sheet's delete button: the listener gets the sheet's tag,
                // then the sheet closes.
                CloudManagementActivity.DeleteAccountBottomSheet sheet =
                        (CloudManagementActivity.DeleteAccountBottomSheet) first;
                // Without a listener the sheet still closes and nothing else happens.
                if (sheet.listener != null) {
                    sheet.listener.onDialogAction(sheet.getTag());
                }
                sheet.dismiss();
                return;
            }
            default:
                // Any other type throws on the click instead of being ignored, so a wrongly wired
                // type shows up at once.
                throw new IllegalArgumentException("Unknown d_2 type " + type);
        }
    }
}
