/*
 * Runs when the search engine popup closes, however it was closed. It marks history as visible
 * again and hides the search engine list on the URL editing screen.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.PopupWindow;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

public final class SearchEngineDismissListener implements PopupWindow.OnDismissListener {
    public final WebBrowserEditUrlActivity activity;

    public SearchEngineDismissListener(WebBrowserEditUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WebBrowserEditUrlActivity.LOG.debug("foldSearchEngineList");
        WebBrowserEditUrlActivity activity = this.activity;
        activity.historyVisible = true;
        activity.searchEngineList.setVisibility(View.GONE);
    }
}
