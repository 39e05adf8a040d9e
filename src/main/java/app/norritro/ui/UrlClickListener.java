/*
 * Handles one click by running one of three actions, picked by the actionId given at construction,
 * and casts the target to the type that action needs. Action 0 copies the clipboard item's URL
 * into the edit activity's URL field, 1 passes the target and view to a_2.c, and every other id
 * dismisses a CloudDowngradeMessageDialog.
 */
package app.norritro.ui;

import android.text.TextUtils;
import android.view.View;

import com.drasavik.main.ui.activity.WebBrowserEditUrlActivity;

import app.model.ClipboardItem;
import app.support.GoogleSearchUrlHelper;
import app.ui.dialog.CloudDowngradeMessageDialog;

public final class UrlClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public UrlClickListener(Object obj, int actionId) {
        this.actionId = actionId;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                EditUrlListAdapter.InputViewHolder inputViewHolder = (EditUrlListAdapter.InputViewHolder) this.target;
                EditUrlListAdapter controller = inputViewHolder.controller;
                if (controller.listener != null) {
                    ClipboardItem item = controller.clipboardItem;
                    if (item != null) {
                        String s = GoogleSearchUrlHelper.replaceGoogleSearchUrl(item.url);
                        WebBrowserEditUrlActivity activity = ((WebBrowserEditUrlActivity.HistoryItemClickListener) controller.listener).activity;
                        activity.getClass();
                        // Nothing is written while the activity has no URL field, or when the
                        // rewritten URL is empty.
                        if (activity.urlEditText != null) {
                            if (!TextUtils.isEmpty(s)) {
                                // The URL goes through replaceGoogleSearchUrl twice: once before
                                // the emptiness test and again before it is shown.
                                String s1 = GoogleSearchUrlHelper.replaceGoogleSearchUrl(s);
                                activity.urlEditText.setText(s1);
                                // Placing the selection at s1's length puts the cursor after the
                                // text just set, so the index is always within it.
                                activity.urlEditText.setSelection(s1.length());
                            }
                        }
                    }
                }
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c((com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.target, view);
                return;
            // Every actionId other than 0 and 1 reaches here, so the target must be a
            // CloudDowngradeMessageDialog.
            default:
                ((CloudDowngradeMessageDialog) this.target).dismiss();
                return;
        }
    }
}
