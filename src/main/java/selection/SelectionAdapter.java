/*
 * Marks the chosen row each time its item is fetched, by comparing that row's position with
 * selectedIndex.
 */
package selection;

import java.util.List;

import ui.InfoListAdapter;
import ui.ThinkItem;

/**
 * The rows of a single-choice ThinkList: the row at selectedIndex is shown as the chosen one.
 */
public class SelectionAdapter extends InfoListAdapter {
    /**
     * -1 matches no position, so no row shows as chosen until this is set.
     */
    public int selectedIndex = -1;

    public SelectionAdapter(List<? extends ThinkItem> items) {
        super(items);
    }

    @Override
    public ThinkItem getItem(int position) {
        ThinkItem item = super.getItem(position);
        // Set on every fetch, true or false, so moving selectedIndex clears the old row the next
        // time it is read.
        if (item instanceof SelectionItem) {
            ((SelectionItem) item).setChecked(position == selectedIndex);
        }
        return item;
    }
}
