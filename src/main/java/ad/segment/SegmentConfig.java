/*
 * Holds the segment-selection settings: a count or duration mode with its threshold, a mediation
 * name, and a segment list filled after construction.
 */
package ad.segment;

import android.text.TextUtils;

import java.util.ArrayList;

public final class SegmentConfig {

    public final String mode;
    public final int count;
    public final long duration;
    public final String mediation;
    public final ArrayList<AdSegment> segments = new ArrayList<>();

    public SegmentConfig(
            long duration,
            String mode,
            String mediation,
            int count) {

        this.mode = mode;
        this.count = count;
        this.duration = duration;
        this.mediation = mediation;
    }

    /**
     * This form has no mode, so isEnabled returns false whatever segments are added.
     */
    public SegmentConfig() {

        mode = null;
        count = 0;
        duration = 0L;
        mediation = null;
    }

    /**
     * Needs a non-empty mode and at least one segment.
     */
    public final boolean isEnabled() {
        return !TextUtils.isEmpty(mode) && !segments.isEmpty();
    }
}
