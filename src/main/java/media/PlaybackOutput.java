/*
 * Takes one format of type a_2 per call.
 */
package media;

import androidx.media3.common.a_2;

/**
 * Where a player part hands the formats it has read.
 */
public interface PlaybackOutput {
    void submit(a_2 format);
}
