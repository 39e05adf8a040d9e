/*
 * Renders a vertical list of feedback topics as radio-button rows inside an inflated container and
 * tracks which one is picked. A caller first passes the topics and an initial index to setOptions,
 * which rebuilds every row and checks only the row at that index. Taps then go to onClick, which
 * moves the check mark. When a listener is set, onClick also records the new index and pushes the
 * topic id into the hosting feedback activity so it can refresh its submit button. selectedIndex
 * and selectedOptionView are the shared state that both paths keep in step.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import app.bridge.FeedbackOptionSelectedListener;

import app.clouddownload.CloudFileLister;

import java.util.ArrayList;
import java.util.List;

import wdownloader.webpage.picture.saver.video.downloader.R;

public class FeedbackTypeOptionsListView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the option rows. It is looked up once from the inflated layout, so it is null if that
     * layout lacks the id; setOptions then only stores its arguments.
     */
    public final LinearLayout optionsContainer;

    public ArrayList<FeedbackTopicInfo> feedbackTypeInfos = new ArrayList<>();
    public View selectedOptionView;
    public OptionSelectedListener optionSelectedListener;
    /**
     * -1 means nothing is selected; getSelectedFeedbackTypeInfo then returns null.
     */
    public int selectedIndex = -1;

    public FeedbackTypeOptionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's views directly under this
        // FrameLayout.
        View view = layoutInflater.inflate(R.layout.view_feedback_type_options_list, this);
        optionsContainer = view.findViewById(R.id.ll_feedback_type_options);
    }

    public final void setOptions(int selectedIndex, ArrayList<FeedbackTopicInfo> feedbackTypeInfos) {
        // Both fields are stored before the container check, so the getters reflect the new data
        // even when no rows can be drawn.
        this.feedbackTypeInfos = feedbackTypeInfos;
        this.selectedIndex = selectedIndex;

        if (optionsContainer == null) {
            return;
        }

        // The list must be non-null, since isEmpty is called on it here. An empty list only hides
        // the container; rows from an earlier call stay in it.
        if (feedbackTypeInfos.isEmpty()) {
            optionsContainer.setVisibility(View.GONE);
        } else {
            // Old rows are dropped and the selected-row reference is cleared, so onClick never
            // unchecks a view from a previous list.
            optionsContainer.removeAllViews();
            selectedOptionView = null;

            if (feedbackTypeInfos != null && !feedbackTypeInfos.isEmpty()) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0, size = feedbackTypeInfos.size(); i < size; i++) {
                    FeedbackTopicInfo feedbackTypeInfo = feedbackTypeInfos.get(i);
                    View view = inflater.inflate(R.layout.view_feedback_type_item, optionsContainer, false);
                    ((TextView) view.findViewById(R.id.tv_feedback_type_name)).setText(feedbackTypeInfo.name);
                    // The tag holds the row's position in the list; onClick reads it back to find
                    // the topic.
                    view.setTag(i);
                    view.setOnClickListener(this);
                    optionsContainer.addView(view);
                    // For example, index 2 with four topics checks only the third row. With -1, or
                    // an index past the end, no row matches: every row starts unchecked and
                    // selectedOptionView stays null.
                    if (i == selectedIndex) {
                        setOptionItemSelected(view);

                        selectedOptionView = view;
                    } else {
                        setOptionItemAsUnselected(view);
                    }
                }
            }
            optionsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void setOptionItemAsUnselected(View selectedOptionView) {
        RadioButton rbSelectedFeedbackType = selectedOptionView.findViewById(R.id.rb_selected_feedback_type);
        rbSelectedFeedbackType.setChecked(false);
    }

    private void setOptionItemSelected(View selectedOptionView) {
        RadioButton rbSelectedFeedbackType = selectedOptionView.findViewById(R.id.rb_selected_feedback_type);
        rbSelectedFeedbackType.setChecked(true);
    }

    public List<FeedbackTopicInfo> getFeedbackTypeInfos() {
        return feedbackTypeInfos;
    }

    /**
     * Bounds-checks the stored index against the current list, so index -1, or index 3 of a
     * three-item list, gives null.
     */
    public FeedbackTopicInfo getSelectedFeedbackTypeInfo() {
        List<FeedbackTopicInfo> feedbackTypeInfos = this.feedbackTypeInfos;
        int selectedIndex = this.selectedIndex;
        if (feedbackTypeInfos != null &&
                selectedIndex >= 0 &&
                selectedIndex < feedbackTypeInfos.size()) {
            return feedbackTypeInfos.get(selectedIndex);
        }
        return null;
    }

    @Override
    public final void onClick(View v) {
        // Tapping the row that is already checked does nothing, so the same choice is not reported
        // twice.
        if (selectedOptionView == v) {
            return;
        }

        // The previous row is unchecked before the new one is checked, so only one radio button is
        // on.
        if (selectedOptionView != null) {
            setOptionItemAsUnselected(selectedOptionView);
        }
        selectedOptionView = v;
        setOptionItemSelected(selectedOptionView);

        // Row position stored by setOptions.
        int index = (Integer) selectedOptionView.getTag();
        List<FeedbackTopicInfo> feedbackTypeInfos = this.feedbackTypeInfos;
        if (feedbackTypeInfos != null && index >= 0 && index < feedbackTypeInfos.size()) {
            FeedbackTopicInfo feedbackTypeInfo = feedbackTypeInfos.get(index);
            // The listener must be a FeedbackOptionSelectedListener whose host is a FeedbackActivity. Any other
            // listener makes the casts below throw ClassCastException.
            OptionSelectedListener optionSelectedListener = this.optionSelectedListener;
            if (optionSelectedListener != null) {
                // The index is saved only when a listener is set. Without one, the row looks
                // checked but getSelectedFeedbackTypeInfo still returns the earlier choice.
                this.selectedIndex = index;
                // The listener holds the hosting feedback activity
                FeedbackActivity activity = ((FeedbackOptionSelectedListener) optionSelectedListener).host;
                CloudFileLister.logIndex("selected option index: ", index, FeedbackActivity.logger);
                // The activity receives the topic id, not the list index.
                activity.selectedFeedbackType = feedbackTypeInfo.id;
                activity.updateSubmitButtonState();
            }
        }
    }

    public void setOptionSelectedListener(OptionSelectedListener optionSelectedListener) {
        this.optionSelectedListener = optionSelectedListener;
    }

    /**
     * Declares no methods; onClick reaches the activity only through the cast to
     * FeedbackOptionSelectedListener.
     */
    public interface OptionSelectedListener {
    }
}
