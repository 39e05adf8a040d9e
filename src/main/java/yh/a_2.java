// The player's own class under a renamed package (ExoPlayer's assertions): only the members its callers use.
package yh;

public final class a_2 {
    private a_2() {
    }

    /**
     * Throws an unchecked IllegalArgumentException with no message when the condition is false;
     * true returns quietly.
     */
    public static void d(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
