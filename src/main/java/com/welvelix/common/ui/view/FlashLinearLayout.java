/*
 * A LinearLayout that hands part of its drawing to a FlashHelper created and bound to this view in
 * the constructor. onDraw lets the helper paint after the layout itself, detaching removes the
 * helper's posted runnable, and setFlashEnabled flips the helper's flag and asks for a redraw.
 */
package com.welvelix.common.ui.view;

import flash.FlashHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import flashtask.FlashRunnable;

public class FlashLinearLayout extends LinearLayout {
    public final FlashHelper flashHelper;

    public FlashLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        flashHelper = new FlashHelper(1);
        flashHelper.init(context, this);
    }

    @Override
    public final void onDetachedFromWindow() {
        View view = flashHelper.view;
        if (view != null) {
            // Removing the posted runnable stops it from running against this view once it has
            // left the window.
            view.removeCallbacks((FlashRunnable) flashHelper.flashRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        flashHelper.draw(canvas);
    }

    public void setFlashEnabled(boolean flashEnabled) {
        flashHelper.flashEnabled = flashEnabled;
        View view = flashHelper.view;
        if (view != null) {
            // The redraw runs onDraw again so the helper's draw sees the new flag.
            view.invalidate();
        }
    }
}
