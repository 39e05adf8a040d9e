/*
 * Shifts a 1-based value down by one, e.g. 3 gives 2; nothing checks the range.
 */
package enums;

/**
 * Positions of values numbered from 1, as 0-based ordinals.
 */
public final class EnumOrdinals {

    public static int ordinal(int value) {
        return value - 1;
    }
}
