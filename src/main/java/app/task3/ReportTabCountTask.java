/*
 * Sets playlist shuffle on the view with the tab count and true. It then logs an enter_tab_page
 * analytics event whose tabCount parameter holds that count.
 */
package app.task3;

import java.util.HashMap;

import analytics.AnalyticsTracker;
import app.ui.callback2.PlaylistView;

public final class ReportTabCountTask implements Runnable {
    public final PlaylistView view;
    public final int tabCount;

    public ReportTabCountTask(PlaylistView view, int tabCount) {
        this.view = view;
        this.tabCount = tabCount;
    }

    @Override
    public final void run() {
        PlaylistView playlistView = this.view;
        int tabCount = this.tabCount;
        playlistView.setPlaylistShuffle(tabCount, true);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        // The count is sent as a string, so 3 becomes "3".
        params.put("tabCount", String.valueOf(tabCount));
        tracker.trackEvent("enter_tab_page", params);
    }
}
