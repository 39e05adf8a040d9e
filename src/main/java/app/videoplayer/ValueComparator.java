/*
 * Comparator whose kind picks the ordering. Kind 0 orders Bookmarks by markPosition ascending and
 * treats a null bookmark as position 0. Any other kind compares two Lists of Ranking.Score by
 * their largest elements.
 */
package app.videoplayer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.player.model.Bookmark;
import vh.Ranking;

public final class ValueComparator
        implements Comparator {

    public final int kind;

    public ValueComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Bookmark bookmark = (Bookmark) obj;
                Bookmark bookmark2 = (Bookmark) obj2;
                // A null bookmark compares equal to one at position 0 and sorts before one at
                // 5000.
                long j = bookmark != null ? bookmark.markPosition : 0;
                long j2 = bookmark2 != null ? bookmark2.markPosition : 0;
                return Long.compare(j, j2);
            default:
                // An empty list makes Collections.max throw NoSuchElementException.
                return ((Ranking.Score) Collections.max(
                        (List) obj)).compareTo((Ranking.Score) Collections.max((List) obj2));
        }
    }
}
