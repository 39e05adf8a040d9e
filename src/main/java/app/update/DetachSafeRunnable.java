/*
 * Wraps an UpdateActionRunnable so that it runs only while its UpdateDialog is not detached, which
 * guards work that finishes after the fragment is gone.
 */
package app.update;

public final class DetachSafeRunnable {

    public final UpdateDialog dialog;
    public final UpdateActionRunnable action;

    public DetachSafeRunnable(UpdateDialog dialog, UpdateActionRunnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    public final void runIfAttached() {
        if (!this.dialog.isDetached()) {
            this.action.run();
        }
    }
}
