/*
 * Stateful speed meter: each call measures bytes gained since the previous call against the time
 * elapsed since a given start.
 */
package app.transfer;

import android.os.SystemClock;

/**
 * Bytes per second between two progress reports.
 */
public final class SpeedCalculator {
    /**
     * Starts at 0, so the first call counts every byte downloaded so far.
     */
    private long lastBytes;

    /**
     * The speed since sinceTime (an elapsedRealtime value): the bytes added to downloaded since
     * the last call, per second. Returns 0 when no time has passed.
     */
    public long calculate(long sinceTime, long downloaded) {
        long elapsed = SystemClock.elapsedRealtime() - sinceTime;
        // lastBytes stays unchanged here, so the next call still measures from the old total.
        if (elapsed <= 0) {
            return 0;
        }
        // Example: 500000 new bytes over 2000 ms gives 500000 × 1000 / 2000 = 250000 bytes per
        // second.
        long speed = (downloaded - lastBytes) * 1000 / elapsed;
        lastBytes = downloaded;
        return speed;
    }
}
