/*
 * Sorts selection groups with the largest total size first. On equal size, the group with more
 * items comes first.
 */
package app.task3;

import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;

import java.util.Comparator;

public final class DownloadTimeSizeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        ImageAndVideoDownloadSelectPresenter.SelectionGroup group1 = (ImageAndVideoDownloadSelectPresenter.SelectionGroup) obj;
        ImageAndVideoDownloadSelectPresenter.SelectionGroup group2 = (ImageAndVideoDownloadSelectPresenter.SelectionGroup) obj2;
        int compare = Long.compare(group1.getTotalSize(), group2.getTotalSize());
        int i = -1;
        // Negating reverses the order: sizes 10 and 20 give compare -1, so time is 1 and the
        // smaller group goes after.
        int time = compare * -1;
        if (time == 0) {
            // This line is reached only on a size tie, so the initial -1 in i is never returned.
            i = -1 * Integer.compare(group1.items.size(), group2.items.size());
        }
        return time != 0 ? time : i;
    }
}
