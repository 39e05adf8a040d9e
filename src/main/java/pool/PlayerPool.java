/*
 * Keeps pooled players in a public, mutable ArrayList of Entry wrappers, each holding one Player;
 * callers add, remove and call release() themselves, with no locking.
 */
package pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Players kept for reuse; released players leave the pool.
 */
public final class PlayerPool {
    public final List<Entry> entries = new ArrayList<>();

    /** A pooled player. */
    public static final class Entry {
        public final Player player;

        public Entry(Player player) {
            this.player = player;
        }
    }

    /** A player that can be released. */
    public interface Player {
        void release();
    }
}
