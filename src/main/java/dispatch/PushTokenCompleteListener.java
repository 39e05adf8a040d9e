/*
 * Completion callback of the push token fetch: on success the token is saved on the activity
 * whether or not its row exists yet, and the row is written only when it is already there.
 */
package dispatch;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.drasavik.common.ui.MiscInfoActivity;

/**
 * Shows the push instance token on the misc info screen once it is fetched; a failed fetch is only
 * logged and the row stays empty.
 */
public final class PushTokenCompleteListener implements OnCompleteListener<String> {
    public final MiscInfoActivity activity;

    public PushTokenCompleteListener(MiscInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            MiscInfoActivity.logger.error("Fetching push instance token failed", task.getException());
            return;
        }
        // Saved before the row check, so the value is kept even when the row has not been built
        // yet.
        activity.pushInstanceToken = task.getResult();
        if (activity.pushTokenItem != null) {
            activity.pushTokenItem.setValue(activity.pushInstanceToken);
        }
    }
}
