/*
 * Builds a horizontal row in code: a text column holding a title and a hidden comment, then a
 * hidden value, then an arrow that is added only on demand. setValue and setComment show their
 * views only when given non-empty text and hide them otherwise. setArrowVisibility creates the
 * arrow on its first call and appends it, so it lands after the value view.
 */
package ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DimenUtils;

import wdownloader.webpage.picture.saver.video.downloader.R;

/**
 * A ThinkList row with a title, an optional comment under it and an optional value at its end.
 */
public class ThinkItem extends SelectionDialogController {
    public final TextView titleView;
    public final TextView commentView;
    public final TextView valueView;
    public final LinearLayout textContainer;
    public ImageView arrowView;

    public ThinkItem(Context context, int id, String title) {
        super(context, id);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16dp at the sides and 12dp above and below; the 56dp minimum height keeps a single-line
        // row from shrinking below that.
        int padding = DimenUtils.dpToPx(16);
        setPadding(padding, DimenUtils.dpToPx(12), padding, DimenUtils.dpToPx(12));
        setMinimumHeight(DimenUtils.dpToPx(56));

        textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setText(title);
        commentView = new TextView(context);
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Hidden until setComment gets non-empty text; GONE takes no space, so a title-only row
        // has no empty gap under the title.
        commentView.setVisibility(View.GONE);
        textContainer.addView(titleView);
        textContainer.addView(commentView);
        // Width 0 with weight 1 gives the text column all the width the value and arrow leave,
        // which pushes them to the row's end.
        addView(textContainer, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Hidden until setValue gets non-empty text.
        valueView.setVisibility(View.GONE);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows or hides an arrow at the row's end, telling that a tap opens another page.
     */
    public void setArrowVisibility(boolean visible) {
        // Made lazily, so rows that never show an arrow carry no extra view; later calls only
        // switch its visibility.
        if (arrowView == null) {
            arrowView = new ImageView(getContext());
            // The back arrow turned around points to the right.
            arrowView.setImageResource(R.drawable.th_ic_vector_arrow_back);
            arrowView.setRotation(180f);
            int size = DimenUtils.dpToPx(20);
            addView(arrowView, new LayoutParams(size, size));
        }
        arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setValue(String value) {
        valueView.setText(value);
        // TextUtils.isEmpty treats null and an empty string alike, so setValue(null) hides the
        // value view.
        valueView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setComment(String comment) {
        commentView.setText(comment);
        commentView.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
    }
}
