/*
 * Renders the feedback-type options inherited from FeedbackTypeSelector as a vertical list of
 * radio rows and reports the user's choice. initView must run first to find the container.
 * refreshView then rebuilds every row from options and marks the row at selectedIndex, and onClick
 * uses each row's index tag to move the check mark and notify the listener.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvelix.feedback.R;

import java.util.ArrayList;
import java.util.List;

import feedbackmodel.FeedbackTypeOption;

import feedbackwidget.FeedbackTypeListener;
import feedbackwidget.FeedbackTypeSelector;

import log.Logger;

public class FeedbackTypeOptionsList extends FeedbackTypeSelector {
    public LinearLayout optionsContainer;
    public View selectedView;
    public ArrayList optionViews;

    static {
        // Reads the logger's default tag; the value is not used.
        String tag = Logger.defaultTag;
    }

    public FeedbackTypeOptionsList(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void initView() {
        // Inflates the layout into this view itself and keeps the inner LinearLayout. If that
        // layout is missing, optionsContainer stays null and refreshView does nothing.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.view_feedback_type_options_list, this).findViewById(R.id.ll_feedback_type_options);
        if (layout == null) {
            return;
        }
        this.optionsContainer = layout;
    }

    @Override
    public final void refreshView() {
        if (this.optionsContainer != null) {
            List options = this.options;
            if (options != null) {
                // The list is shown only when there are two or more options. With one option or
                // none the container is hidden (8 is GONE), and a null list leaves it untouched.
                if (options.size() > 1) {
                    this.optionsContainer.removeAllViews();
                    // Rows are rebuilt from scratch, so the old selected row and the old row list
                    // are dropped before inflating.
                    this.selectedView = null;
                    this.optionViews = new ArrayList<>();
                    List list = this.options;
                    if (list != null && list.size() != 0) {
                        LayoutInflater from = LayoutInflater.from(getContext());
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            FeedbackTypeOption feedbackTypeOption = (FeedbackTypeOption) list.get(i);
                            View inflate = from.inflate(R.layout.item_contact_method_option, this.optionsContainer, false);
                            ((TextView) inflate.findViewById(R.id.tv_title)).setText(feedbackTypeOption.title);
                            // The row's index is stored as its tag so onClick can map the row back
                            // to its option.
                            inflate.setTag(Integer.valueOf(i));
                            inflate.setOnClickListener(this);
                            if (i == size - 1) {
                                // The last option has no divider below it
                                inflate.findViewById(R.id.divider).setVisibility(8);
                            }
                            this.optionsContainer.addView(inflate);
                            this.optionViews.add(inflate);
                            // For example, with three options and selectedIndex 1, rows 0 and 2
                            // are unchecked, row 1 is checked and remembered as selectedView, and
                            // only row 2 hides its divider.
                            if (i == this.selectedIndex) {
                                setOptionItemSelected(inflate);
                                this.selectedView = inflate;
                            } else {
                                setOptionItemAsUnselected(inflate);
                            }
                        }
                    }
                    this.optionsContainer.setVisibility(0);
                    return;
                }
                this.optionsContainer.setVisibility(8);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.selectedView;
        // Tapping the row that is already selected does nothing.
        if (view2 != view) {
            if (view2 != null) {
                setOptionItemAsUnselected(view2);
            }
            this.selectedView = view;
            setOptionItemSelected(view);
            int intValue = (Integer) this.selectedView.getTag();
            List options = this.options;
            // The tag is bounds-checked against the current options. selectedIndex is updated only
            // after a listener has been told, so with no listener the check mark moves but the
            // stored index stays as it was.
            if (options != null && intValue >= 0 && intValue < options.size()) {
                FeedbackTypeOption feedbackTypeOption = (FeedbackTypeOption) options.get(intValue);
                FeedbackTypeListener feedbackTypeListener = this.listener;
                if (feedbackTypeListener != null) {
                    feedbackTypeListener.onFeedbackTypeSelected(feedbackTypeOption, intValue);
                    this.selectedIndex = intValue;
                }
            }
        }
    }

    @Override
    public void setOptionItemAsUnselected(View view) {
        ((RadioButton) view.findViewById(R.id.rb_contact_method_selected)).setChecked(false);
    }

    @Override
    public void setOptionItemSelected(View view) {
        ((RadioButton) view.findViewById(R.id.rb_contact_method_selected)).setChecked(true);
    }
}
