/*
 * Lays its rows out top to bottom, taking them all from the adapter at once when the adapter is
 * set.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ui.InfoListAdapter;
import ui.ThinkItem;

/**
 * A vertical list of ThinkItem rows, filled from its adapter.
 */
public class ThinkList extends LinearLayout {
    public InfoListAdapter adapter;

    public ThinkList(Context context) {
        this(context, null);
    }

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(InfoListAdapter adapter) {
        this.adapter = adapter;
        // Old rows are removed first, so setting an adapter again replaces the list. Later changes
        // inside the adapter aren't picked up until setAdapter runs again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ThinkItem item = adapter.getItem(i);
            item.setPosition(i);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
