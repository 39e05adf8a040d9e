/*
 * Shifts a stored 0-based value to the 1-based mode, so 2 gives 3. A negative value or one above 3
 * gives 0.
 */
package app.adapters;

/**
 * Turns a saved display mode value (its position 0 to 3: normal grid, large grid, normal list,
 * small grid) back into the display mode, numbered from 1.
 */
public final class DisplayModeMapper {
    private DisplayModeMapper() {
    }

    /** The display mode for the value, or 0 for a value that names none. */
    public static int fromValue(int value) {
        return value >= 0 && value <= 3 ? value + 1 : 0;
    }
}
