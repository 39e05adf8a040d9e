/*
 * Turns state numbers into names and stored codes through two arrays indexed by state minus one,
 * and groups the states that can be paused.
 */
package status;

/**
 * The states of a download task, numbered 1 to 13: 1 preparing, 2 in queue, 3 processing before
 * the download, 4 downloading, 5 resuming, 6 pausing, 7 paused, 8 stopping, 9 stopped, 10
 * failed, 11 waiting for the network, 12 processing after the download, 13 completed. The
 * download_task table stores each state as its code; a completed task is stored as 9, which the
 * queries for finished downloads look for.
 */
public final class StatusNameUtils {
    private static final String[] NAMES = {
            "Preparing", "InQueue", "PreProcessing", "Downloading", "Resuming", "Pausing", "Paused",
            "Stopping", "Stopped", "Failed", "WaitingForNetwork", "PostProcessing", "Completed"};
    /**
     * Must keep thirteen entries in the same order as NAMES. Each state maps to itself except 9
     * and 13, which trade places: toCode(13) is CODES[12] = 9 and toCode(9) is CODES[8] = 13.
     */
    private static final int[] CODES = {1, 2, 3, 4, 5, 6, 7, 8, 13, 10, 11, 12, 9};

    private StatusNameUtils() {
    }

    /** The code the table stores for the state; 0 for a value that is no state. */
    public static int toCode(int state) {
        // A state out of range, such as 0 or 14, gives 0, which no state uses.
        return state >= 1 && state <= CODES.length ? CODES[state - 1] : 0;
    }

    public static String toName(int state) {
        return state >= 1 && state <= NAMES.length ? NAMES[state - 1] : "Unknown";
    }

    /** The task is on its way: waiting, preparing, processing or downloading. */
    public static boolean isActive(int state) {
        // Resuming (5) and waiting for the network (11) are left out here, as are pausing, paused,
        // stopping, stopped, failed and completed.
        return state == 1 || state == 2 || state == 3 || state == 4 || state == 12;
    }

    /** The task is on its way or resuming, so it can be paused. */
    public static boolean isDownloading(int state) {
        return isActive(state) || state == 5;
    }

    /** The same as toName. */
    public static String getStatusName(int state) {
        return toName(state);
    }

    /** The same as toCode: the number saved for the state. */
    public static int getStatusValue(int state) {
        return toCode(state);
    }
}
