/*
 * Routes a click by kind: 0 runs an OpenTargetCoroutine, 1 opens a DownloadFromAppFragment's
 * choose dialog with argument 1, and any other value finishes a DetectActivity.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.activity.DetectActivity;

import app.download.ui.DownloadFromAppFragment;
import app.log.Logger2;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Its runtime type must match kind; a mismatch throws ClassCastException on click.
     */
    public final Object target;
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ((OpenTargetCoroutine) target).run();
                break;
            }
            case 1: {
                DownloadFromAppFragment fragment = (DownloadFromAppFragment) target;
                Logger2 logger = DownloadFromAppFragment.logger;
                fragment.showChooseDialog(1);
                break;
            }
            default: {
                DetectActivity activity = (DetectActivity) target;
                Logger2 logger = DetectActivity.LOG;
                activity.finish();
            }
        }
    }
}
