/*
 * A focusable popup offering three file-size filter options, each a label with a tick image. The
 * constructor inflates the layout, highlights the option matching the initial code and attaches a
 * click listener to each option row; outside touches dismiss it. Selection lives only in label
 * colors and tick visibility, so the over-1000 row's handler calls resetColors before
 * selectOption. The owner receives choices through the public listener field, which dismissal also
 * consults to reset the spinner arrows.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.download.ui.BannerClickListener;

import wdownloader.webpage.picture.saver.video.downloader.R;

public final class FileSizeFilterPopup extends PopupWindow {
    public AppCompatTextView tvSizeAll;
    public AppCompatTextView tvSizeOver1000;
    public AppCompatTextView tvSizeOver500;

    public AppCompatImageView tickOne;
    public AppCompatImageView tickTwo;
    public AppCompatImageView tickThree;

    public View viewSizeAll;
    public View viewSizeOver1000;
    public View viewSizeOver500;

    /**
     * Set by the owner after construction and may be null; the click and dismiss handlers check it
     * before use.
     */
    public SizeFilterListener listener;

    public final Context context;

    /**
     * firstData is an option code: 10, 11 and 12 select the three rows in order, and any other
     * value leaves nothing highlighted.
     */
    public FileSizeFilterPopup(final Context context, final int firstData) {
        super(context);
        this.context = context;
        // With a null context the popup gets no content and all view fields stay null.
        if (context == null) {
            return;
        }
        // Inflate the custom layout for the popup
        View popupView = LayoutInflater.from(context).inflate(R.layout.view_popup_window_size, null);

        // Set the contentView of the popup window
        setContentView(popupView);
        // Set the width and height of the popup window
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A transparent ColorDrawable gives the popup a non-null background while the inflated
        // layout supplies the visuals.
        setBackgroundDrawable(new ColorDrawable());
        tvSizeAll = popupView.findViewById(R.id.tv_size_all);
        tvSizeOver1000 = popupView.findViewById(R.id.tv_size_over_1000);
        tvSizeOver500 = popupView.findViewById(R.id.tv_size_over_500);

        tickOne = popupView.findViewById(R.id.tick_one);
        tickTwo = popupView.findViewById(R.id.tick_two);
        tickThree = popupView.findViewById(R.id.tick_three);


        viewSizeAll = popupView.findViewById(R.id.view_size_all);
        viewSizeOver1000 = popupView.findViewById(R.id.view_size_over_1000);
        viewSizeOver500 = popupView.findViewById(R.id.view_size_over_500);

        switch (firstData){
            case 10:
                selectOption(tvSizeAll, tickOne);
                break;
            case 11:
                selectOption(tvSizeOver1000, tickTwo);
                break;
            case 12:
                selectOption(tvSizeOver500, tickThree);
                break;
        }

        // For the over-1000 row, MultiClickListener action 0 resets all rows, selects that row,
        // passes code 11 and the label text to the listener, then dismisses.
        viewSizeAll.setOnClickListener(new BannerClickListener(this, 1));
        viewSizeOver1000.setOnClickListener(new MultiClickListener(this, 0));
        viewSizeOver500.setOnClickListener(new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.k_2(this, 1));
        // Dismissal by any route, including outside touches, lets the listener's owner reset its
        // spinner arrows.
        setOnDismissListener(new SizePopupDismissListener(this));
    }

    /**
     * Reset colors for all text views
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void resetColors() {
        // Set the default text color for all text views
        tvSizeAll.setTextColor(context.getResources().getColor(R.color.text_common_color_first));
        tvSizeOver1000.setTextColor(context.getResources().getColor(R.color.text_common_color_first));
        tvSizeOver500.setTextColor(context.getResources().getColor(R.color.text_common_color_first));

        // INVISIBLE rather than GONE keeps each tick's space, so labels do not shift when a
        // different option is ticked.
        tickOne.setVisibility(View.INVISIBLE);
        tickTwo.setVisibility(View.INVISIBLE);
        tickThree.setVisibility(View.INVISIBLE);
    }

    /**
     * Select a specific text view
     *
     * @param textView the text view to select
     * @param tick the tick to show beside it
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public final void selectOption(final AppCompatTextView textView, final AppCompatImageView tick) {
        // Set the color of the selected text view
        textView.setTextColor(context.getResources().getColor(R.color.primary_color));
        // Make the selected tick visible
        tick.setVisibility(View.VISIBLE);
    }
}
