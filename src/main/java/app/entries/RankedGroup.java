/*
 * Holder for the nested Item and Entry types; it cannot be instantiated.
 */
package app.entries;

/**
 * A group whose entries sort by the rank of their item.
 */
public final class RankedGroup {
    private RankedGroup() {
    }

    public static class Item {
        public int rank;
    }

    public static class Entry {
        public Item item;
    }
}
