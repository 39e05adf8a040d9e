// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import app.log.MainThreadPoster;
import app.support.TabController;
import app.ui.callback2.PlaylistView;

/**
 * Work run off the main thread, chosen by kind. 1: counts the browser's tab groups and shows the
 * count in the tab manager's title bar.
 */
public final class dk_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public dk_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        // Any kind other than 1 does nothing, and first and second are then never cast.
        if (kind == 1) {
            // The count is read on the thread running this runnable; only the view update goes
            // through MainThreadPoster.
            int count = ((TabController) first).getTabGroupCount();
            PlaylistView view = (PlaylistView) second;
            // The lambda captures the count read above, so the view gets that value even if tabs
            // change before the post runs; true is always the second argument.
            MainThreadPoster.post(() -> view.setPlaylistShuffle(count, true));
        }
    }
}
