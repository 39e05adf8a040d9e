/*
 * Click handler for the clear-history dialog on the URL editing screen. It logs an analytics event
 * and tells the screen's presenter to reset its tasks.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import analytics.AnalyticsTracker;
import app.ui.callback2.TaskListener;
import com.welvelix.common.ui.mvp.view.PresentableBaseActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

public final class ClearAllEditUrlListener implements DialogInterface.OnClickListener {
    public final WebBrowserEditUrlActivity.ClearHistoryDialogFragment fragment;

    public ClearAllEditUrlListener(WebBrowserEditUrlActivity.ClearHistoryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)  {
        // The fragment may no longer be attached when the click arrives; getActivity then returns
        // null, and nothing is logged or reset.
        PresentableBaseActivity activity = (WebBrowserEditUrlActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }

        AnalyticsTracker.getInstance().trackEvent("click_clear_all_in_edit_url", null);

        ((TaskListener) activity.presenterDelegate.getPresenter()).onTaskReset();
    }
}
