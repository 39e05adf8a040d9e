/*
 * Sorts oldest first. Kind 0 compares DownloadItem timestamps, the reverse of
 * DescendingTimeComparator's kind 0. Every other kind compares TimedEntry times.
 */
package app.ui.dialog;

import java.util.Comparator;

import model.DownloadItem;
import app.entries.TimedEntry;
import app.log.Logger2;

public final class TimestampComparator implements Comparator {
    public final int kind;

    public TimestampComparator(int type) {
        this.kind = type;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                DownloadItem item = (DownloadItem) obj;
                DownloadItem item2 = (DownloadItem) obj2;
                Logger2 logger = ImageVideoSelectFragment.logger;
                // A timestamp of 100 sorts before 200.
                return Long.compare(item.timestamp, item2.timestamp);
            default:
                TimedEntry entry = (TimedEntry) obj;
                // Any kind other than 0 expects TimedEntry objects; other types fail the cast.
                TimedEntry entry2 = (TimedEntry) obj2;
                return Long.compare(entry.time, entry2.time);
        }
    }
}
