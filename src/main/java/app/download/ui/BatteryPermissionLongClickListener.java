/*
 * On a long press, checks whether the app is exempt from battery optimizations. If it is not, the
 * owning download fragment shows the battery permission guide dialog. The long press is consumed
 * in either case.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.View;

import app.permission.PermissionUtils;
import app.ui.dialog.BatteryPermissionDialogFragment;
import app.log.Logger2;

public final class BatteryPermissionLongClickListener implements View.OnLongClickListener {
    public final DownloadFromAppFragment fragment;

    public BatteryPermissionLongClickListener(DownloadFromAppFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View v) {
        final Logger2 logger = DownloadFromAppFragment.logger;
        if (!PermissionUtils.isIgnoringBatteryOptimizations2(fragment.requireContext())) {
            // show guide
            final BatteryPermissionDialogFragment dialogFragment = new BatteryPermissionDialogFragment();
            final Bundle placement = new Bundle();
            // An empty argument bundle is attached, so the dialog fragment has non-null arguments.
            dialogFragment.setArguments(placement);
            fragment.showDialog(dialogFragment, "BatteryPermissionDialogFragment");
        }
        // Returning true consumes the long press, so no regular click follows it, whether or not
        // the dialog was shown.
        return true;
    }
}
