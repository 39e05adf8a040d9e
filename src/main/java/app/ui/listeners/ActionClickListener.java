/*
 * One click listener serves two screens, chosen by action. Action 0 releases the cast player's
 * presenter. Any other value clears the upload list's selection and filter, then reloads. The
 * activity passed in must match the action, or the cast throws ClassCastException.
 */
package app.ui.listeners;

import android.view.View;

import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;
import com.drasavik.main.ui.activity.cloud.ChooseUploadFileActivity;

import app.log.Logger2;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final ThemedBaseActivity activity;

    public ActionClickListener(ThemedBaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                CastWebVideoActivity castActivity = (CastWebVideoActivity) activity;
                Logger2 logger2 = CastWebVideoActivity.LOG;
                castActivity.presenterDelegate.getPresenter().release();
                return;
            }
            default: {
                ChooseUploadFileActivity activity = (ChooseUploadFileActivity) this.activity;
                // The adapter may not exist yet, so the selection is cleared only when it does.
                if (activity.uploadAdapter != null) {
                    activity.uploadAdapter.clearSelection();
                }
                // Drop the active filter and reload the list without it
                activity.filter.reset();
                activity.filterBundle = null;
                activity.filterAlertLayout.setVisibility(View.GONE);
                // The reset filter object itself is passed to the presenter.
                activity.presenterDelegate.getPresenter().onDownloadAdded(activity.filter);
                return;
            }
        }
    }
}
