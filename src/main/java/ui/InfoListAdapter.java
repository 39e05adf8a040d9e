/*
 * Copies the given rows into a list of its own, so later changes to the caller's list are not
 * seen. getItem throws on a position outside 0 to getCount() - 1.
 */
package ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows a ThinkList shows, in order.
 */
public class InfoListAdapter {
    public final List<ThinkItem> items;

    public InfoListAdapter(List<? extends ThinkItem> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public ThinkItem getItem(int position) {
        return items.get(position);
    }
}
