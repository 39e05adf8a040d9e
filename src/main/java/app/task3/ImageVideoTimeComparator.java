/*
 * Sorts download items by timestamp, oldest first, so for timestamps 5 and 9 the item at 5 comes
 * first.
 */
package app.task3;

import model.DownloadItem;

import java.util.Comparator;

public final class ImageVideoTimeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        DownloadItem downloadInfo = (DownloadItem) obj;
        DownloadItem downloadInfo2 = (DownloadItem) obj2;
        return Long.compare(downloadInfo.timestamp, downloadInfo2.timestamp);
    }
}
