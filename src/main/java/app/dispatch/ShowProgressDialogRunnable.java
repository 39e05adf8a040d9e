/*
 * Shows a new ProgressDialogFragment on the held activity through showSafely, under the
 * "ProgressDialogFragment" tag that RemoveProgressDialogRunnable later dismisses.
 */
package app.dispatch;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;
import com.drasavik.common.ui.DeveloperActivity;

public final class ShowProgressDialogRunnable implements Runnable {
    public ShowProgressDialogRunnable(DeveloperActivity activity) {
        this.activity = activity;
    }

    public final DeveloperActivity activity;

    @Override
    public final void run() {
        new ProgressDialogFragment().showSafely(activity, "ProgressDialogFragment");
    }
}
