/*
 * Dialog button handler that sends the feedback from its activity, whichever button index it
 * receives.
 */
package feedback.listener;

import android.content.DialogInterface;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final AdvancedFeedbackActivity activity;

    public FeedbackClickListener(AdvancedFeedbackActivity advancedFeedbackActivity) {
        this.activity = advancedFeedbackActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.sendFeedback();
    }
}
