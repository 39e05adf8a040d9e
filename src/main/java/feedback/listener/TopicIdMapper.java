/*
 * Function that maps a FeedbackTopicInfo to its id string; any other argument type throws
 * ClassCastException.
 */
package feedback.listener;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import java.util.function.Function;

public final class TopicIdMapper implements Function {

    @Override
    public final Object apply(Object object) {
        String id = ((FeedbackTopicInfo)object).id;
        return id;
    }
}
