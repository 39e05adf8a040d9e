package app.groups;

/**
 * Groups of members; a group sorts by the position of its first member.
 */
public final class Grouping {
    private Grouping() {
    }

    public static class Member {
        public int position;
    }
}
