/*
 * Builds a focusable popup with two sort options, highlighting the one given by defaultSortIndex.
 * Clicks on the two rows and the popup's dismissal go to separate listener objects that receive
 * this window, and listener is the hook they can read. With a null context the constructor returns
 * before inflating, leaving an empty popup whose option views stay null.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.download.ui.DialogActionClickListener;
import app.download.ui.DialogButtonClickListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * 排序方式弹窗
 */
public final class SortPopupWindow extends PopupWindow {
    public TextView sortTextOne;
    public TextView sortTextTwo;
    public AppCompatImageView tickOne;
    public AppCompatImageView tickTwo;
    /**
     * Used by highlightOption to resolve colours, so it must be non-null before any highlight
     * call.
     */
    public final Context context;
    public View viewSortOne;
    public View viewSortTwo;
    /**
     * Not assigned in this class and stays null until a caller sets it.
     */
    public SortTypeListener listener;
    public SortPopupWindow(Context context, int defaultSortIndex) {
        super(context);
        this.context = context;
        // The super call needs to run first, so the null check only guards the inflation and view
        // lookup that follow.
        if (context == null) return;
        View view = LayoutInflater.from(context).inflate(R.layout.view_popup_window_sort, null);
        setContentView(view);
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Giving the window a background drawable lets outside touches, enabled just above,
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        sortTextOne = view.findViewById(R.id.sort_text_one);
        sortTextTwo = view.findViewById(R.id.sort_text_two);
        tickOne = view.findViewById(R.id.tick_one);
        tickTwo = view.findViewById(R.id.tick_two);
        viewSortOne = view.findViewById(R.id.view_sort_one);
        viewSortTwo = view.findViewById(R.id.view_sort_two);
        // Index 0 selects the first option, and any other value, such as 1 or 5, selects the
        // second.
        if (defaultSortIndex == 0) {
            highlightOption(sortTextOne, tickOne, sortTextTwo, tickTwo);
        } else {
            highlightOption(sortTextTwo, tickTwo, sortTextOne, tickOne);
        }
        viewSortOne.setOnClickListener(new DialogButtonClickListener(this, 1));
        viewSortTwo.setOnClickListener(new DialogActionClickListener(this, 1));
        this.setOnDismissListener(new SpinnerPopupDismissListener(this));
    }
    /**
     * Recolours both labels and toggles both ticks, so a single call leaves exactly one option
     * marked. INVISIBLE rather than GONE keeps the rows from shifting.
     */
    public final void highlightOption(
            TextView highlightText, AppCompatImageView highlightTick,
            TextView normalText, AppCompatImageView normalTick
    ) {
        highlightText.setTextColor(context.getResources().getColor(R.color.primary_color));
        normalText.setTextColor(context.getResources().getColor(R.color.text_common_color_first));
        highlightTick.setVisibility(View.VISIBLE);
        normalTick.setVisibility(View.INVISIBLE);
    }
}
