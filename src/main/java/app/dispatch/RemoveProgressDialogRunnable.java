/*
 * Dismisses the dialog fragment tagged "ProgressDialogFragment" on the held activity.
 * DeveloperDebugCallbacks posts it 15 s after a test click.
 */
package app.dispatch;

import com.drasavik.common.ui.DeveloperActivity;

public final class RemoveProgressDialogRunnable implements Runnable {
    public RemoveProgressDialogRunnable(DeveloperActivity activity) {
        this.activity = activity;
    }

    public final DeveloperActivity activity;

    @Override
    public final void run() {
        activity.dismissDialogFragment("ProgressDialogFragment");
    }
}
