/*
 * Handles one click by running one of five actions, picked by the actionId given at construction.
 * The target is cast to the type that action expects, so a wrong pairing throws ClassCastException
 * on click. Action 0 sends the clipboard URL to the edit activity's presenter through onTaskError,
 * 1 passes the target and view to a_2.d, 2 and 3 dismiss dialogs, and any other id opens a sort
 * dialog.
 */
package app.norritro.ui;

import android.view.View;

import com.drasavik.main.ui.activity.AllVideosInDeviceActivity;
import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import app.model.ClipboardItem;
import app.support.GoogleSearchUrlHelper;
import app.ui.callback2.TaskListener;
import app.ui.dialog.CloudEntryDetailsDialog;
import app.ui.dialog.SortDialog;

import app.player.ui.VideoListener;

public final class MenuClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public MenuClickListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                EditUrlListAdapter.InputViewHolder inputViewHolder = (EditUrlListAdapter.InputViewHolder) this.target;
                EditUrlListAdapter controller = inputViewHolder.controller;
                EditUrlListAdapter.UrlSelectedListener listener = controller.listener;
                if (listener != null) {
                    ClipboardItem item = controller.clipboardItem;
                    if (item != null) {
                        // This action has no emptiness check, so the rewritten string goes to the
                        // presenter as it is.
                        String s = GoogleSearchUrlHelper.replaceGoogleSearchUrl(item.url);
                        ((TaskListener) ((WebBrowserEditUrlActivity.HistoryItemClickListener) listener).activity.presenterDelegate.getPresenter()).onTaskError(s);
                    }
                }
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.d((com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.target, view);
                return;
            case 2:
                ((CloudEntryDetailsDialog) this.target).dismiss();
                return;
            // target must be a LogoutBottomSheet here.
            case 3:
                ((com.drasavik.main.ui.activity.cloud.CloudManagementActivity.LogoutBottomSheet) this.target).dismiss();
                return;
            // Every actionId above 3 reaches this case, so the target must be an
            // AllVideosInDeviceActivity.
            default:
                AllVideosInDeviceActivity activity = (AllVideosInDeviceActivity) this.target;
                SortDialog newInstance = SortDialog.newInstance(activity.sortType);
                // The dialog starts from the activity's current sort type and is shown through
                // showSafely under the tag SortFragment.
                newInstance.showSafely(activity, "SortFragment");
                return;
        }
    }
}
