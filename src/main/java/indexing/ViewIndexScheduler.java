/*
 * Holds shared state only: the fields are public and mutable, and no method here starts the timer
 * or compares digests.
 */
package indexing;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the timer that indexes the shown screen's views once a second, and the digest of the last
 * indexed view tree so an unchanged tree is skipped.
 */
public final class ViewIndexScheduler {
    public static final String TAG = "ViewIndexScheduler";

    /**
     * Null until a caller creates and assigns the timer.
     */
    public Timer indexingTimer;
    public String lastDigest;

    /** One indexing pass, run by the timer. */
    public abstract static class IndexingTask extends TimerTask {
    }
}
