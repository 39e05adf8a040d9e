// Stand-in for ExoPlayer's assertions (checks.StateChecks in the app).
package checks;

public final class StateChecks {
    private StateChecks() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
