/*
 * Keeps the feedback activity so that the option list can reach its host; the class defines no
 * methods of its own.
 */
package app.bridge;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsListView;

/**
 * Ties the feedback type list to the feedback screen that hosts it.
 */
public final class FeedbackOptionSelectedListener implements FeedbackTypeOptionsListView.OptionSelectedListener {
    public final FeedbackActivity host;

    public FeedbackOptionSelectedListener(FeedbackActivity host) {
        this.host = host;
    }
}
