/*
 * Wraps RecyclerView's linear layout so that an IndexOutOfBoundsException thrown while laying out
 * children is logged instead of propagating.
 */
package com.drasavik.main.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger2;
public class HackedLinearLayoutManager extends LinearLayoutManager {
    public static final Logger2 LOG = new Logger2("HackedLinearLayoutManager");

    public HackedLinearLayoutManager(Context context) {
        super(context);
    }

    public HackedLinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the parent's layout pass is wrapped, and only IndexOutOfBoundsException is caught;
        // every other exception still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Logged instead of crashing on inconsistent adapter data
            LOG.error(null, e);
        }
    }
}
