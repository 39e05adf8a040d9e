/*
 * Handles the close button on a tab row. It logs an analytics event, clears the adapter's
 * highlight when the group's first tab is the current tab, and asks the manage-tab presenter to
 * delete the group by id.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserManageTabActivity;

import analytics.AnalyticsTracker;
import app.support.ConfigPrefs;
import model.TabGroup;
import model.TabInfo;

import java.util.ArrayList;

public final class CloseTabClickListener implements View.OnClickListener {
    public final WebTabAdapter adapter;
    public final TabGroup tab;

    public CloseTabClickListener(WebTabAdapter adapter, TabGroup tab) {
        this.adapter = adapter;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // Precondition: the adapter's tabListener.host must be a WebBrowserManageTabActivity, or
        // the cast throws.
        WebBrowserManageTabActivity activity = (WebBrowserManageTabActivity) adapter.tabListener.host;
        AnalyticsTracker.getInstance().trackEvent("click_close_one_tab", null);
        TabGroup tab = this.tab;
        ArrayList list = tab.tabs;
        // A non-null tabs list must be non-empty, since get(0) is read before the null check.
        // Setting selectedIndex to -1 leaves no row highlighted on the next bind.
        if (list != null && list.get(0) != null
                && ConfigPrefs.getCurrentTabId(activity) == ((TabInfo) list.get(0)).tabId) {
            activity.adapter.selectedIndex = -1;
        }
        activity.presenterDelegate.getPresenter().onConfirmDeleted(tab.id);
    }
}
