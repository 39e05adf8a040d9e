/*
 * Header row for a group of items, with a select-all checkbox, a feedback button, a title and an
 * expand arrow, plus flags that mirror their state. The child view fields are public and assigned
 * from outside, since the constructor shown sets none of them. The setters that touch views
 * therefore need those fields set first. ExpandToggleListener flips expanded and reports it
 * through callback.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasavik.main.ui.view.CheckChangeListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class ExpandableGroupView extends RelativeLayout {
    public CheckBox selectCheckBox;
    public ImageButton feedbackButton;
    public TextView titleText;
    public ImageView expandIcon;
    public FrameLayout expandContainer;
    public boolean allChecked;
    public boolean expanded;
    public boolean showExpanded;
    public CheckChangeListener callback;

    public final void updateSelectedCount(int visited, int total) {
        // Returns quietly while no title view is bound, instead of throwing.
        if (this.titleText == null || this.getContext() == null) {
            return;
        }

        // The two numbers are passed to the video_selected_count format in this order: for
        // example, (3, 10) supplies 3 first and 10 second.
        String text = this.getContext().getString(R.string.video_selected_count, new Object[]{visited, total});
        titleText.setText(text);
    }

    public void setAllCheckBoxStates(boolean checked) {
        this.allChecked = checked;
        selectCheckBox.setChecked(checked);
    }

    /**
     * A null listener is ignored, so once a callback is set it cannot be cleared here.
     */
    public void setClickCallBack(CheckChangeListener listener) {
        if (listener != null) {
            this.callback = listener;
        }
    }

    public void setFeedbackVisibility(boolean visible) {
        if (visible) {
            feedbackButton.setVisibility(View.VISIBLE);
        } else {
            feedbackButton.setVisibility(View.GONE);
        }
    }

    public void setIsShowExpanded(boolean show) {
        this.showExpanded = show;
        // 0 and 8 are View.VISIBLE and View.GONE; this sets showExpanded, not the expanded flag
        // that ExpandToggleListener toggles.
        expandContainer.setVisibility(show ? 0 : 8);
    }

    public ExpandableGroupView(Context context) {
        super(context);
    }

}
