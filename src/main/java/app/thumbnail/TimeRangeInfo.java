/*
 * A TimeRange subclass whose constructor passes its five long values straight to TimeRange.
 */
package app.thumbnail;

import media.TimeRange;

public final class TimeRangeInfo extends TimeRange {
    public TimeRangeInfo(long j, long j2, long j3, long j4, long j5) {
        super(j, j2, j3, j4, j5);
    }
}
