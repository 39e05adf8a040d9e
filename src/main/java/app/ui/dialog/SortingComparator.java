/*
 * Holds three orderings chosen by type: DownloadItems by pixel area largest first, Integers
 * ascending with -1 first, and RankedGroup entries ascending by rank.
 */
package app.ui.dialog;

import java.util.Comparator;

import model.DownloadItem;
import app.entries.RankedGroup;
import app.log.Logger2;

public final class SortingComparator implements Comparator {
    public final int type;

    public SortingComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                DownloadItem item = (DownloadItem) obj;
                DownloadItem item2 = (DownloadItem) obj2;
                Logger2 logger = ImageVideoSelectFragment.logger;
                // 1920x1080 gives 2073600 and 1280x720 gives 921600, so the larger image comes
                // first.
                return Integer.compare(item2.width * item2.height, item.width * item.height);
            case 1:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                // -1 sorts before every other value
                if (num.intValue() == -1) {
                    return num2.intValue() == -1 ? 0 : -1;
                }
                if (num2.intValue() == -1) {
                    return 1;
                }
                // For 3, -1 and 1 the sorted result is -1, 1, 3.
                return num.intValue() - num2.intValue();
            default:
                // Every type other than 0 and 1 uses the rank order.
                RankedGroup.Entry entry = (RankedGroup.Entry) obj;
                RankedGroup.Entry entry2 = (RankedGroup.Entry) obj2;
                return Integer.compare(entry.item.rank, entry2.item.rank);
        }
    }
}
