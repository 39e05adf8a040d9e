/*
 * Pairs one ad format with its candidate list and an integer limit; the loader stops starting
 * loads once that many loaded ads of the format exist.
 */
package ads4;

import androidx.annotation.NonNull;

import io.bidmachine.AdsFormat;

import java.util.ArrayList;

public final class FormatConfig {

    @NonNull
    public final AdsFormat format;
    public final int limit;

    @NonNull
    public final ArrayList candidates;

    public FormatConfig(
            @NonNull AdsFormat adsFormat, 
            @NonNull ArrayList candidates, 
            int i
    ) {
        this.format = adsFormat;
        this.limit = i;
        this.candidates = candidates;
    }
}
