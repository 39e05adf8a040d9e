/*
 * Compares bookmarks by markPosition and maps the long difference to -1, 0 or 1 instead of casting
 * it to int.
 */
package app.videoplayer;

import app.player.model.Bookmark;

import java.util.Comparator;

/**
 * Orders bookmarks by ascending position.
 */
public final class MediaItemComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        Bookmark ma = (Bookmark) a;
        Bookmark mb = (Bookmark) b;
        long diff = ma.markPosition - mb.markPosition;
        if (diff == 0) return 0;
        // For positions 2000 and 5000 the difference is -3000, so the result is -1; casting a
        // large gap to int could drop its sign.
        return diff < 0 ? -1 : 1;
    }
}
