/*
 * Pairs a raw cue list with its presentation time in microseconds. Both are set once, at
 * construction.
 */
package text;

import java.util.List;

/**
 * The subtitle cues shown at one time of the media.
 */
public final class CueGroup {
    public final List cues;
    public final long presentationTimeUs;

    public CueGroup(List cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
