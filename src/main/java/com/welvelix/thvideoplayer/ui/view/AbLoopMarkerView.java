/*
 * View that holds the two loop points in public fields. Callers set them, then call updateLayout
 * to measure and place the marker again, and refresh to show or hide it and redraw it.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Marks the A-B loop range on the player; a negative end means that point is not set.
 */
public final class AbLoopMarkerView extends View {
    /**
     * Both points start at -1; a value of 0 already counts as set in refresh.
     */
    public long startPosition = -1L;
    public long endPosition = -1L;

    public AbLoopMarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The range changed: the marker is measured and placed again. */
    public final void updateLayout() {
        requestLayout();
    }

    /** Shown only while both points are set. */
    public final void refresh() {
        setVisibility(startPosition >= 0L && endPosition >= 0L ? View.VISIBLE : View.GONE);
        invalidate();
    }
}
