/*
 * Orders selection groups by the timestamp stored on each group's first item.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.ArrayList;
import java.util.Comparator;

public final class ImageAlbumFirstItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ImageAndVideoDownloadSelectPresenter.SelectionGroup group1 = (ImageAndVideoDownloadSelectPresenter.SelectionGroup) obj;
        ImageAndVideoDownloadSelectPresenter.SelectionGroup group2 = (ImageAndVideoDownloadSelectPresenter.SelectionGroup) obj2;
        // Newest first item wins; empty groups count as time 0
        ArrayList list1 = group2.items;
        long time1 = list1.size() == 0 ? 0L : ((ImageAndVideoDownloadSelectPresenter.SelectItem) list1.get(0)).info.timestamp;
        ArrayList list2 = group1.items;
        return Long.compare(time1, list2.size() != 0 ? ((ImageAndVideoDownloadSelectPresenter.SelectItem) list2.get(0)).info.timestamp : 0L);
    }
}
