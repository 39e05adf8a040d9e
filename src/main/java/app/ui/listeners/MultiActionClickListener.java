/*
 * Click listener that takes an untyped target and payload and casts them per action. Action 0
 * removes a PlaybackInfo from CustomToolbarActivity's displayed list. Any other value launches an
 * upgrade intent from CloudManagementActivity for the package name in payload. The types must
 * match the action, or the casts throw ClassCastException.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.billing4.UpgradeIntentFactory;

import com.welvelix.thvideoplayer.ui.activity.CustomToolbarActivity;
import com.drasavik.main.ui.activity.cloud.CloudManagementActivity;

import app.player.model.PlaybackInfo;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                CustomToolbarActivity.DisplayedItemsAdapter adapter = (CustomToolbarActivity.DisplayedItemsAdapter) target;
                PlaybackInfo item = (PlaybackInfo) payload;
                CustomToolbarActivity activity = (CustomToolbarActivity) adapter.itemClickListener.activity;
                // indexOf finds the first equal item, and -1 means it is already gone, so nothing
                // changes. For example, index 2 removes the third row and notifies only that
                // position.
                int index = activity.displayedItems.indexOf(item);
                if (index >= 0) {
                    activity.displayedItems.remove(index);
                    activity.displayedAdapter.notifyItemRemoved(index);
                    activity.allAdapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                CloudManagementActivity activity = (CloudManagementActivity) target;
                String packageName = (String) payload;
                int defaultFlag = CloudManagementActivity.DEFAULT_FLAG;
                // The intent is built from the payload's package and this app's package. It goes
                // through the activity's result launcher so the result returns to that activity.
                Intent intent = UpgradeIntentFactory.createIntent(packageName, activity.getPackageName());
                activity.resultLauncher.launch(intent, null);
                return;
            }
        }
    }
}
