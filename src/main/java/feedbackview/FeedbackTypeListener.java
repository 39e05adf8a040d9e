/*
 * Callback carrying both the picked option and its index in the list.
 */
package feedbackview;

import com.welvelix.feedback.model.FeedbackTopicInfo;

/**
 * Told of the feedback type picked in a FeedbackTypeSelector, with its position.
 */
public interface FeedbackTypeListener {
    void onTypeSelected(FeedbackTopicInfo option, int index);
}
