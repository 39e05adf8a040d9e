// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads.internal.ui.view;

import android.os.Bundle;
import android.view.View;

import app.ui.dialog.ChooseDownloadPathDialog;

public final class i_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public i_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // For kind 1, target must be a ChooseDownloadPathDialog, or the cast throws.
        switch (kind) {
            case 1: {
                // Save: the chosen mode goes back to the settings screen under "key_result", and the
                // dialog closes.
                ChooseDownloadPathDialog dialog = (ChooseDownloadPathDialog) target;
                // The mode is read from the dialog at click time, so it is the one selected when
                // Save is pressed.
                Bundle result = new Bundle();
                result.putInt("result_download_path_mode", dialog.downloadPathMode);
                // The result goes to the parent fragment manager, so the listener for "key_result"
                // must be registered there; the mode travels under "result_download_path_mode".
                dialog.getParentFragmentManager().setFragmentResult("key_result", result);
                // dismiss follows setFragmentResult, so the result is set before the dialog
                // closes.
                dialog.dismiss();
                break;
            }
            // Any other kind ignores the click.
            default:
                break;
        }
    }
}
