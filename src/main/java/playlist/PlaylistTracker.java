/*
 * Holds only PlaylistBundle. loadPlaylist appends every requested address, so loadedUris keeps the
 * full history, duplicates included.
 */
package playlist;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the media playlists of a stream: each bundle reloads its playlist when asked.
 */
public final class PlaylistTracker {
    private PlaylistTracker() {
    }

    /** One media playlist; the addresses it was loaded from, in order. */
    public static final class PlaylistBundle {
        /**
         * The reference is final but the contents grow, and nothing here ever clears them.
         */
        public final List<Uri> loadedUris = new ArrayList<>();
        public boolean loadPending;

        public final void loadPlaylist(Uri uri) {
            this.loadedUris.add(uri);
        }
    }
}
