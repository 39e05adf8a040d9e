// Part of a library that the app merged into itself (its own build is not in the tree): only the
// members the app's merged runnables call.
package open;

/** The coroutine that opens a target; its shared value is read before a posted url is handled. */
public final class OpenTargetCoroutine {
    /**
     * It is static and mutable, so every reader sees the one value that any caller wrote last.
     */
    public static int sharedValue;
}
