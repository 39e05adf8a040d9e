/*
 * Orders bookmarks by ascending markPosition. Both arguments are cast to Bookmark, so other
 * element types throw ClassCastException.
 */
package app.player.ui;

import java.util.Comparator;

import app.player.model.Bookmark;

public final class BookmarkMarkPositionComparator implements Comparator {
    public BookmarkMarkPositionComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        return Long.compare(((Bookmark) lhs).markPosition, ((Bookmark) rhs).markPosition);
    }
}
