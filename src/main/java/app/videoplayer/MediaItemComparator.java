package app.videoplayer;

import playback.MediaItem;

import java.util.Comparator;

/**
 * Orders MediaItem instances by ascending time.
 */
public final class MediaItemComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        MediaItem ma = (MediaItem) a;
        MediaItem mb = (MediaItem) b;
        // Returns only -1, 0 or 1; the long difference is never cast to int.
        long diff = ma.time - mb.time;
        if (diff == 0) return 0;
        return diff < 0 ? -1 : 1;
    }
}
