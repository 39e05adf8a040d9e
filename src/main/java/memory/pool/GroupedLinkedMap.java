/*
 * Groups pooled values by key and keeps the groups in a circular doubly linked list around a
 * sentinel head, ordered by use. get moves a group to the front, put adds new groups at the back,
 * and removeLast drains from the back. Each group is a stack, so the value returned for a key is
 * the last one added. A key's release is called when a passed-in key duplicates a stored one, and
 * when an emptied group is dropped.
 */
package memory.pool;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupedLinkedMap<K extends EnabledCallback, V> {
    /**
     * The sentinel has a null key. head.next is the most recently used group and head.prev the
     * least. An empty map's head points to itself.
     */
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    /**
     * Lookup relies on the key type's equals and hashCode.
     */
    public final HashMap<K, LinkedEntry<K, V>> entriesByKey = new HashMap<>();

    @Nullable
    public final V get(K key) {
        // A missing key gets a new empty group, so the key is stored and null is returned. For an
        // existing key, the passed key is released and the stored key is kept.
        LinkedEntry<K, V> entry = entriesByKey.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            entriesByKey.put(key, entry);
        } else {
            key.release();
        }
        // Each get, even one that returns null, moves the group to the front.
        makeHead(entry);

        return entry.removeLast();
    }

    /**
     * Adds the value to the entry for the given key, creating it as the least recently used entry if missing.
     */
    public final void put(K key, V value) {
        LinkedEntry<K, V> entry = entriesByKey.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            // For a new entry that points to itself, the removeEntry inside makeTail changes
            // nothing.
            makeTail(entry);
            entriesByKey.put(key, entry);
        } else {
            key.release();
        }
        entry.add(value);
    }

    /** Removes and returns the most recently added value for the least recently used entry. */
    @Nullable
    public final V removeLast() {
        // Walks from the tail toward the head. Empty groups met on the way are unlinked, removed
        // from the map and their keys released. If tail group A is empty and the next group B
        // holds x then y, A is dropped and y is returned.
        for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
            V removed = last.removeLast();
            if (removed != null) {
                return removed;
            }

            // The entry is empty: unlink it and release its key.
            removeEntry(last);
            entriesByKey.remove(last.key);
            last.key.release();
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        for (LinkedEntry<K, V> entry = head.next; !entry.equals(head); entry = entry.next) {
            hadAtLeastOneItem = true;
            builder.append('{').append(entry.key).append(':').append(entry.size()).append("}, ");
        }
        if (hadAtLeastOneItem) {
            // Drops the trailing ", " after the last group.
            builder.delete(builder.length() - 2, builder.length());
        }
        return builder.append(" )").toString();
    }

    /** Makes the entry the most recently accessed item in the queue. */
    private void makeHead(LinkedEntry<K, V> entry) {
        // Unlinks the entry first so it can be relinked right after the sentinel without leaving
        // stale neighbours.
        removeEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    /** Makes the entry the least recently accessed item in the queue. */
    private void makeTail(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    private static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
        // Once prev and next are set, this makes both neighbours point back at the entry.
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    private static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry.next;
        entry.next.prev = entry.prev;
    }

    public static final class LinkedEntry<K, V> {
        public final K key;
        /**
         * An entry starts linked to itself, a one-element ring, so unlinking it before first
         * insertion changes nothing.
         */
        public LinkedEntry<K, V> next = this;
        public LinkedEntry<K, V> prev = this;
        /**
         * The list is created lazily on the first add.
         */
        public ArrayList<V> values;

        public LinkedEntry() {
            this(null);
        }
        public LinkedEntry(K key) {
            this.key = key;
        }

        public final V removeLast() {
            final int valueSize = size();
            // Removes from the end, so values come out last-in, first-out.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        private int size() {
            return values != null ? values.size() : 0;
        }

        public final void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
        }
    }
}
