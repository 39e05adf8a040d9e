/*
 * Horizontal row that holds at most maxSlots action views and records each in slotViews under its
 * PlaybackInfo ordinal. addSlot appends views in call order with a gap between them, and
 * removeAllViews empties the map together with the children.
 */
package com.welvelix.thvideoplayer.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.player.model.PlaybackInfo;

import player.config.AttributeIds;

public class BottomBarActionSlotLayout extends LinearLayout {
    public final SparseArray<View> slotViews = new SparseArray<>();
    public final int maxSlots;

    public BottomBarActionSlotLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // The limit comes from the first attribute of AttributeIds.sliderAttrs, defaults to 3 and
        // is raised to at least 1.
        int maxSlotsValue = 3;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttributeIds.sliderAttrs);
            try {
                maxSlotsValue = ta.getInt(0, 3);
            } finally {
                ta.recycle();
            }
        }
        this.maxSlots = Math.max(1, maxSlotsValue);
    }

    public final void addSlot(View view, PlaybackInfo slot) {
        // A null slot or a full row drops the view silently; a second view for the same ordinal
        // replaces the map entry but is still added as a child.
        if (slot != null && this.getChildCount() < this.maxSlots) {
            this.slotViews.put(slot.ordinal(), view);
            LayoutParams layoutParams = new LayoutParams(-2, -2);
            if (this.getChildCount() > 0) {
                // Every view after the first gets an 8 dp start margin, converted with the screen
                // density.
                layoutParams.setMarginStart((int)(8.0F * this.getResources().getDisplayMetrics().density));
            }
            this.addView(view, layoutParams);
        }
    }

    public int getMaxSlots() {
        return this.maxSlots;
    }

    @Override
    public final void removeAllViews() {
        // Clearing the map here keeps it from pointing at views that are no longer children.
        this.slotViews.clear();
        super.removeAllViews();
    }
}
