/*
 * Filter header for an image list, holding a select-all checkbox, a title, a two-sided spinner
 * showing the size filter, and the current sort and size choices. SizeFilterListener and
 * SortTypeListener reach this view through FilterHolder. They write chosen values straight into
 * the public fields and forward them to the CheckChangeListener. The setters here only store a
 * value and update its display. View fields are assigned outside the constructor shown, so setters
 * that touch a view without a null check assume it is already set.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.drasavik.main.ui.view.BothSideSpinnerLayout;

import com.drasavik.main.ui.view.CheckChangeListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FilterBarView extends RelativeLayout {
    public boolean allChecked;
    public boolean expanded;
    public boolean loaded;
    public boolean spinnerVisible;
    public boolean mixShow;
    public int selectedTotal;
    public int sizeFilter;
    public int sortType;
    public BothSideSpinnerLayout spinnerLayout;
    public FileSizeFilterPopup sortView;
    public LottieAnimationView animationView;
    public TextView titleText;
    public CheckBox checkBox;
    public ImageView iconView;
    public FrameLayout expandContainer;
    public SortPopupWindow filterPanel;
    public CheckChangeListener callback;

    @SuppressLint("SetTextI18n")
    public final void updateSelectedCount(int visited, int total) {
        // The total is kept even when no title view exists yet.
        this.selectedTotal = total;
        if (this.titleText == null) {
            return;
        }

        // Mixed mode shows a bare ratio such as 4/12; otherwise the same two numbers fill the
        // image_selected_count format.
        if (this.mixShow) {
            titleText.setText(visited + "/" + total);
        } else {
            String text = this.getContext().getString(R.string.image_selected_count, new Object[]{visited, total});
            titleText.setText(text);
        }
    }

    public boolean getIsMixShow() {
        return this.mixShow;
    }

    public void setAllCheckBoxStates(boolean checked) {
        this.allChecked = checked;
        this.checkBox.setChecked(checked);
    }

    /**
     * A null listener is ignored, so the callback cannot be cleared through this setter.
     */
    public void setClickCallBack(CheckChangeListener listener) {
        if (listener != null) {
            this.callback = listener;
        }
    }

    public void setIsMixShow(boolean mixShow) {
        this.mixShow = mixShow;
    }

    /**
     * This stores into expanded and shows or hides the container with View.VISIBLE (0) or
     * View.GONE (8).
     */
    public void setIsShowExpanded(boolean show) {
        this.expanded = show;
        expandContainer.setVisibility(show ? 0 : 8);
    }

    public void setShouldShowSpinner(boolean visible) {
        this.spinnerVisible = visible;
        if (visible) {
            spinnerLayout.setVisibility(View.VISIBLE);
        } else {
            spinnerLayout.setVisibility(View.GONE);
        }
    }

    public void setSizeFilter(int sizeFilter) {
        this.sizeFilter = sizeFilter;
        // The code is stored even when the spinner is not bound yet, but no label is shown in that
        // case.
        if (this.spinnerLayout == null) {
            return;
        }

        String text;
        // Code 11 maps to over_1000px, 12 to over_500px, and any other value to all_dimensions:
        // for example, 12 shows the over_500px text.
        if (sizeFilter != 11) {
            if (sizeFilter != 12) {
                text = this.getContext().getString(R.string.all_dimensions);
            } else {
                text = this.getContext().getString(R.string.over_500px);
            }
        } else {
            text = this.getContext().getString(R.string.over_1000px);
        }

        spinnerLayout.setRightText(text);
    }

    /**
     * This only stores the value: no label changes and no callback fires, unlike
     * SortTypeListener.applySort.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public FilterBarView(Context context) {
        super(context);
    }

}
