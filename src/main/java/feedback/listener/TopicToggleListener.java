/*
 * Click handler for one topic row that toggles the topic in the adapter's selectedTopics map,
 * which is keyed by topic id, then rebinds the row and refreshes the activity's submit button.
 */
package feedback.listener;

import android.view.View;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.AdvancedFeedbackActivity;

import java.util.HashMap;

public final class TopicToggleListener implements View.OnClickListener {
    public final AdvancedFeedbackActivity.TopicAdapter adapter;
    public final AdvancedFeedbackActivity.TopicViewHolder viewHolder;
    public final FeedbackTopicInfo topicInfo;

    public TopicToggleListener(AdvancedFeedbackActivity.TopicAdapter topicAdapter, AdvancedFeedbackActivity.TopicViewHolder topicViewHolder, FeedbackTopicInfo feedbackTopicInfo) {
        this.adapter = topicAdapter;
        this.viewHolder = topicViewHolder;
        this.topicInfo = feedbackTopicInfo;
    }

    @Override
    public final void onClick(View view) {
        FeedbackTopicInfo topicInfo = this.topicInfo;
        String id = topicInfo.id;
        HashMap selectedTopics = this.adapter.selectedTopics;
        int position = this.viewHolder.getBindingAdapterPosition();
        // A holder that is no longer bound reports -1, and such clicks change nothing.
        if (position != -1) {
            // Toggle the topic's selection
            if (selectedTopics.remove(id) == null) {
                selectedTopics.put(id, topicInfo);
            }
            this.adapter.notifyItemChanged(position);
            // Runs after the map changes, so the submit button sees the updated selection.
            AdvancedFeedbackActivity.updateSubmitButton(this.adapter.activity);
        }
    }
}
