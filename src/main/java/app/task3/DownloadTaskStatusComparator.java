/*
 * Orders download selection items by their status. When neither item has a known status, it falls
 * back to priority and then to file size.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import model.DownloadItem;
import media.DownloadStatus;

import java.util.Comparator;

public final class DownloadTaskStatusComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ImageAndVideoDownloadSelectPresenter.SelectItem selectItem = (ImageAndVideoDownloadSelectPresenter.SelectItem) obj;
        ImageAndVideoDownloadSelectPresenter.SelectItem selectItem2 = (ImageAndVideoDownloadSelectPresenter.SelectItem) obj2;
        DownloadItem downloadInfo = selectItem.info;
        DownloadStatus status = downloadInfo.status;
        DownloadStatus unknown = DownloadStatus.Unknown;
        // The second item's status is checked only when the first one is null or Unknown; if just
        // one side is unknown, the ordinal rule below decides.
        if (status == null || status == unknown) {
            DownloadItem downloadInfo2 = selectItem2.info;
            DownloadStatus status2 = downloadInfo2.status;
            // Neither item has a known status: compare priority, then size
            if (status2 == null || status2 == unknown) {
                int priority2 = downloadInfo2.priority;
                if (priority2 != 0) {
                    int priority1 = downloadInfo.priority;
                    if (priority1 != 0) {
                        // Both priorities must be non-zero to be used, and the higher priority
                        // sorts first; for example priorities 3 and 5 give Long.compare(5, 3) = 1,
                        // so the first item goes after the second.
                        return Long.compare(priority2, priority1);
                    }
                }
                // Otherwise the larger file sorts first.
                return Long.compare(downloadInfo2.fileSize, downloadInfo.fileSize);
            }
        }
        // A null status counts as ordinal -1, so it sorts after every real status, and a higher
        // ordinal sorts first; for example ordinals 2 and 4 give Integer.compare(4, 2) = 1.
        int ordinal = status == null ? -1 : status.ordinal();
        DownloadStatus status3 = selectItem2.info.status;
        return Integer.compare(status3 != null ? status3.ordinal() : -1, ordinal);
    }
}
