/*
 * Feedback-type picker that shows each entry of the inherited options list as a radio row in one
 * container and reports the chosen entry to the inherited listener. rebuildOptions does nothing
 * until inflateLayout has found the container; it then recreates every row, tags each with its
 * list index and checks the row at selectedIndex. onClick reads that tag to move the check mark
 * and look the option back up.
 */
package com.drasavik.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasavik.main.R;

import java.util.ArrayList;
import java.util.List;

import com.welvelix.feedback.model.FeedbackTopicInfo;

import feedbackview.FeedbackTypeListener;
import feedbackview.FeedbackTypeSelector;

import app.log.Logger2;

public class VDFeedbackTypeOptionsList extends FeedbackTypeSelector {
    static {
        String tag = Logger2.tag;
    }
    
    public LinearLayout optionContainer;
    
    public View selectedView;
    /**
     * Rows in list order, so optionViews.get(i) is the row for options.get(i); replaced on each
     * rebuild.
     */
    public ArrayList optionViews;

    public VDFeedbackTypeOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void inflateLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_vd_feedback_types_content, this);
        View view = contentView.findViewById(R.id.feedback_type_list);
        LinearLayout linearLayout = (LinearLayout) view;
        // Without a feedback_type_list view, optionContainer keeps its earlier value.
        if (linearLayout == null) {
            return;
        }

        optionContainer = linearLayout;
    }

    @Override
    public final void rebuildOptions() {
        if (optionContainer != null && options != null) {
            // With zero or one option there is nothing to choose, so the container is hidden and
            // its old rows are left in place.
            if (options.size() <= 1)
                optionContainer.setVisibility(8);
            else {
                optionContainer.removeAllViews();
                // Cleared so onClick never unchecks a row that is no longer in the container.
                this.selectedView = null;
                this.optionViews = new ArrayList();
                List optionList = this.options;
                if (optionList != null && optionList.size() != 0) {
                    Context context = this.getContext();
                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    int index = 0;

                    for (int count = optionList.size(); index < count; ++index) {
                        FeedbackTopicInfo feedbackTypeOption = (FeedbackTopicInfo) optionList.get(index);
                        View view = layoutInflater.inflate(R.layout.view_vertical_radio_item, optionContainer, false);
                        TextView nameView = view.findViewById(R.id.option_name_text_view);
                        nameView.setText(feedbackTypeOption.name);
                        // Read back in onClick; with three options the rows carry 0, 1 and 2, and
                        // selectedIndex 1 checks only the middle row.
                        view.setTag(index);
                        view.setOnClickListener(this);
                        optionContainer.addView(view);
                        this.optionViews.add(view);
                        if (index == this.selectedIndex) {
                            this.setOptionItemSelected(view);
                            this.selectedView = view;
                        } else {
                            this.setOptionItemAsUnselected(view);
                        }
                    }
                }

                // Needed because an earlier rebuild with one option may have hidden the container.
                optionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Clicking the row already selected sends no repeat callback.
        if (this.selectedView != view) {
            if (this.selectedView != null) {
                this.setOptionItemAsUnselected(this.selectedView);
            }

            this.selectedView = view;
            this.setOptionItemSelected(view);
            int index = (int) this.selectedView.getTag();
            List listOptions = this.options;
            // selectedIndex changes only when a listener is set; without one the check mark moves
            // but selectedIndex keeps the old row.
            if (listOptions != null && index >= 0 && index < listOptions.size()) {
                FeedbackTopicInfo option = (FeedbackTopicInfo) listOptions.get(index);
                FeedbackTypeListener callback = this.listener;
                if (callback != null) {
                    this.selectedIndex = index;
                    callback.onTypeSelected(option, index);
                }
            }
        }

    }

    @Override
    public void setOptionItemAsUnselected(View view) {
        // Each row layout needs a radio_button_item view; otherwise findViewById returns null and
        // setChecked throws.
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_button_item);
        radioButton.setChecked(false);
    }

    @Override
    public void setOptionItemSelected(View view) {
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_button_item);
        radioButton.setChecked(true);
    }
}
