/*
 * Shows the red dot on the DownloadFromApp tab only once. When checkRedDot is set and the
 * has_shown_download_from_app_red_dot flag is still false, it makes the dot visible and records
 * the flag; otherwise it hides the dot. Nothing happens if the tab view is missing.
 */
package app.ui.listeners2;

import com.welvelix.common.ui.activity.BaseActivity;
import com.drasavik.main.ui.activity.MainActivity;

import app.support.ConfigPrefs;

import app.tabview.TabItemView;

public final class UpdateRedDotTask implements Runnable {
    public final boolean checkRedDot;
    public final MainActivity activity;
    public UpdateRedDotTask(MainActivity activity, boolean checkRedDot) {
        this.activity = activity;
        this.checkRedDot = checkRedDot;
    }
    @Override
    public void run() {

        BaseActivity baseActivity = this.activity;
        TabItemView tabView = baseActivity.getTabManager().getTabView("DownloadFromApp");
        if (tabView != null) {
            if (this.checkRedDot && !ConfigPrefs.prefs.getBoolean(baseActivity, "has_shown_download_from_app_red_dot", false)) {
                // 0 is View.VISIBLE and 8 below is View.GONE.
                tabView.redDot.setVisibility(0);
                ConfigPrefs.prefs.putBoolean(baseActivity, "has_shown_download_from_app_red_dot", true);
                return;
            }
            tabView.redDot.setVisibility(8);
        }
    }
}
