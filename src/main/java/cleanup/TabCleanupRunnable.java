/*
 * Runs a tab clean-up chosen by the type given at construction; only type 2 acts, clearing every
 * tab through the TabController.
 */
package cleanup;

import android.content.Context;

import app.support.TabController;

// Runs one of several clean-ups of the browser tabs, chosen by type.
public final class TabCleanupRunnable implements Runnable {
    public final int type;
    public final TabController tabController;
    public final Context context;

    public TabCleanupRunnable(int type, TabController tabController, Context context) {
        this.type = type;
        this.tabController = tabController;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 2:
                // On exit with "clear tabs": every browser tab is closed.
                tabController.clearAll();
                break;
            // Any other type returns without touching the tabs.
            default:
                break;
        }
    }
}
