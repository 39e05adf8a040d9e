/*
 * Click listener whose mode picks the target. Mode 0 dismisses a BottomTipsDialogFragment and then
 * runs its negative hook. Any other value asks an AppLicenseUpgradeActivity's presenter to show
 * the currently selected SKU.
 */
package app.ui.dialog;

import android.view.View;

import com.drasavik.main.ui.activity.AppLicenseUpgradeActivity;

public final class DialogButtonListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public DialogButtonListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                BottomTipsDialogFragment btdf = (BottomTipsDialogFragment)this.target;
                btdf.dismiss();
                btdf.onNegativeClicked();

            } break;
            default: {

                AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity)this.target;
                // With no SKU selected, the click does nothing.
                if(activity.currentSku != null) {
                    activity.presenterDelegate.getPresenter()
                            .showItem(activity.currentSku);
                }
            } break;
        }
    }
}
