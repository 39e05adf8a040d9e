/*
 * Compares by kind. Kind 0 orders DownloadItems newest first by timestamp. Every other kind orders
 * lists ascending by the position of their first Grouping.Member.
 */
package app.ui.dialog;

import java.util.Comparator;
import java.util.List;

import model.DownloadItem;
import app.groups.Grouping;
import app.log.Logger2;

public final class DescendingTimeComparator implements Comparator {
    public final int kind;

    public DescendingTimeComparator(int type) {
        this.kind = type;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                DownloadItem item = (DownloadItem) obj;
                DownloadItem item2 = (DownloadItem) obj2;
                Logger2 logger = ImageVideoSelectFragment.logger;
                // The arguments are swapped, so a timestamp of 200 sorts before 100.
                return Long.compare(item2.timestamp, item.timestamp);
            default:
                List list = (List) obj;
                List list2 = (List) obj2;
                // Each list must be non-empty, since get(0) is read from both.
                return Integer.compare(((Grouping.Member) list.get(0)).position, ((Grouping.Member) list2.get(0)).position);
        }
    }
}
