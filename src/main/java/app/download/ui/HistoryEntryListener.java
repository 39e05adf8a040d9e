/*
 * Serves two callbacks with one target whose type depends on the callback. When a sleep-timer
 * sheet is dismissed, the target is a VideoBottomBar whose timer button is refreshed. A title-bar
 * click treats the target as a WebBrowserFragment: unless the fragment has no activity, it logs an
 * "enter_history_page" event with source "browser" and opens history.
 */
package app.download.ui;

import android.view.View;

import analytics.AnalyticsTracker;
import app.log.Logger2;
import app.player.ui.SleepTimerSheet;
import app.videoplayer.VideoBottomBar;

import com.welvelix.common.ui.view.TitleBar;

import java.util.HashMap;

public final class HistoryEntryListener implements titlebar.TitleBarClickCallback, SleepTimerSheet.TimerSheetCallback {
    public final Object target;

    public HistoryEntryListener(Object target) {
        this.target = target;
    }

    @Override
    public void onDismissed() {
        ((VideoBottomBar) target).updateTimerButton();
    }

    @Override
    public void onClick(View v) {
        WebBrowserFragment f = (WebBrowserFragment) target;
        Logger2 logger = WebBrowserFragment.LOG;
        if(f.getActivity() == null){
            return;
        }
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", "browser");
        tracker.trackEvent("enter_history_page", params);
        f.openHistory();
    }
}
