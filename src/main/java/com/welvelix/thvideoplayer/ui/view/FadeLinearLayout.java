/*
 * Turns on horizontal fading edges from construction, and setShouldShowFade switches them on or
 * off with a redraw. Every child draw is clipped so nothing paints inside the leftInset and
 * rightInset bands at the two sides.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of buttons that fades out at its edges; leftInset and rightInset keep the children from
 * drawing under the system bars at the sides.
 */
public class FadeLinearLayout extends LinearLayout {
    public int leftInset;
    public int rightInset;

    public FadeLinearLayout(Context context) {
        this(context, null);
    }

    public FadeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fading is on from the start, so a caller has to switch it off explicitly with
        // setShouldShowFade(false).
        setHorizontalFadingEdgeEnabled(true);
    }

    /** The edges fade only while the row is wider than its space, so it can scroll. */
    public void setShouldShowFade(boolean show) {
        setHorizontalFadingEdgeEnabled(show);
        // invalidate makes the changed fade setting appear at once instead of at the next
        // unrelated redraw.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        // The canvas uses scrolled coordinates, so getScrollX is added to both sides. For example,
        // with width 1000, leftInset 40 and rightInset 60 at scroll 0, children draw only between
        // x 40 and x 940.
        canvas.clipRect(getScrollX() + this.leftInset, 0, getScrollX() + getWidth() - this.rightInset, getHeight());
        super.dispatchDraw(canvas);
        // Restoring to the saved count removes the clip before the fading edges and anything after
        // them are drawn.
        canvas.restoreToCount(save);
    }
}
