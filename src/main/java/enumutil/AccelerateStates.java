/*
 * Converts between 1-based states and 0-based ordinals; the two methods are inverses, e.g. state 2
 * gives ordinal 1 and ordinal 1 gives state 2.
 */
package enumutil;

/**
 * The numbered states of a dialog (1, 2, 3...) and their saved form, counted from 0.
 */
public final class AccelerateStates {
    private AccelerateStates() {
    }

    public static int ordinal(int state) {
        return state - 1;
    }

    public static int fromOrdinal(int ordinal) {
        return ordinal + 1;
    }
}
