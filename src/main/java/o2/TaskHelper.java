/*
 * Only holds the ResultListener callback type, and the private constructor keeps the class from
 * being instantiated.
 */
package o2;

/**
 * Work run off the caller's thread, whose outcome goes to a {@link ResultListener}.
 */
public final class TaskHelper {
    private TaskHelper() {
    }

    /** Told the work's result, or the Throwable that ended it. */
    public interface ResultListener {
        void onResult(Object result);

        void onError(Throwable error);
    }
}
