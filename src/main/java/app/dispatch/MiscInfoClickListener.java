/*
 * Click listener whose kind, fixed at construction, picks the action. Kind 0 closes the misc info
 * activity. Any other kind posts a fragment result from a choose-app dialog and then dismisses it.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.drasavik.common.ui.MiscInfoActivity;

import app.ui.dialog.ChooseAppDialogFragment;
import app.log.Logger2;

public final class MiscInfoClickListener implements View.OnClickListener {
    public MiscInfoClickListener(Object t, int i) {
        kind = i;
        target = t;
    }

    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                Activity tmp2 = ((MiscInfoActivity) target);
                Logger2 logger = MiscInfoActivity.logger;
                tmp2.finish();
                break;
            }

            default: {
                ChooseAppDialogFragment tmp2 = ((ChooseAppDialogFragment) target);
                Bundle tmp3 = new Bundle();
                // The parent fragment manager delivers the value 1001 under "bundle_key_choose" to
                // whoever listens on "request_key_choose_result". The dialog is dismissed after
                // that.
                tmp3.putInt("bundle_key_choose", 1001);
                tmp2.getParentFragmentManager().setFragmentResult("request_key_choose_result", tmp3);
                tmp2.dismiss();
            }
        }
    }
}
