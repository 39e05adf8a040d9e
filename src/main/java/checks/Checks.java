/*
 * Static guards that throw an unchecked exception, with no message, when a condition fails.
 */
package checks;

/**
 * Argument and state checks that throw when they fail.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** The index, when it lies in [0, size). */
    public static int checkIndex(int index, int size) {
        // Example: checkIndex(2, 3) returns 2, while checkIndex(3, 3) and checkIndex(-1, 3) throw;
        // with size 0 every index throws.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return index;
    }
}
