// Part of the media player library that the app merged into itself (its own build is not in the
// tree): only the members the app's merged runnables call.
package v4;

/** The media library's log tag. */
public final class MediaUtils {
    /**
     * A fixed log tag; the private constructor keeps the class from being instantiated.
     */
    public static final String TAG = "MediaUtils";

    private MediaUtils() {
    }
}
