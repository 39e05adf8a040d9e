/*
 * A deferred action on the main activity. Type 4 selects the tab named "Downloaded" through the
 * activity's tab manager, and other types do nothing.
 */
package launch;

import com.drasavik.main.ui.activity.MainActivity;

// Runs one of several deferred actions on a single target, chosen by type.
public final class CompleteNotificationRunnable implements Runnable {
    public final Object target;
    public final int type;

    public CompleteNotificationRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 4:
                // Opened from a download-complete notification: show the downloaded files.
                ((MainActivity) this.target).getTabManager().selectTab("Downloaded");
                break;
            default:
                break;
        }
    }
}
