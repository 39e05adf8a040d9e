/*
 * Function that returns true when the given topic adapter has at least one selected topic. An
 * argument that is not a TopicAdapter makes the cast throw.
 */
package feedback.listener;

import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.HashMap;
import java.util.function.Function;

public final class NonEmptyTopicFilter implements Function {

    @Override
    public final Object apply(Object object) {
        HashMap selectedTopics = ((AdvancedFeedbackActivity.TopicAdapter)object).selectedTopics;
        return !selectedTopics.isEmpty();
    }
}
