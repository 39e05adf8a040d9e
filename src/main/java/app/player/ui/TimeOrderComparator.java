/*
 * Orders bookmarks by markPosition, earliest first; both arguments must be Bookmark instances.
 */
package app.player.ui;

import com.welvelix.thvideoplayer.ui.view.VideoCoverView;

import java.util.Comparator;

import app.log.Logger2;

import app.player.model.Bookmark;

public final class TimeOrderComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Bookmark first = (Bookmark) o1;
        Bookmark second = (Bookmark) o2;
        Logger2 logger = VideoCoverView.LOG;
        // Long.compare gives the sign without the overflow a subtraction of two long positions
        // could cause.
        return Long.compare(first.markPosition, second.markPosition);
    }
}
