package app.player.ui;

import java.util.Comparator;

import app.player.model.Bookmark;

public final class BookmarkPositionComparator implements Comparator {
    public BookmarkPositionComparator() {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Long.compare returns the sign directly, so no long subtraction is needed when ordering
        // by markPosition.
        return Long.compare(((Bookmark) lhs).markPosition, ((Bookmark) rhs).markPosition);
    }
}
