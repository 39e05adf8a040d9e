// Stand-in for ExoPlayer (media3), renamed in the app as app.bridge.ExoPlaybackParams: the seek parameters (DEFAULT and PREFERRED, the closest sync point).
package app.bridge;

public final class ExoPlaybackParams {
    public static final ExoPlaybackParams DEFAULT = new ExoPlaybackParams(0L, 0L);
    public static final ExoPlaybackParams PREFERRED = new ExoPlaybackParams(Long.MAX_VALUE, Long.MAX_VALUE);
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    /**
     * Negative tolerances are accepted here, whereas media3's SeekParameters throws
     * IllegalArgumentException for them.
     */
    public ExoPlaybackParams(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExoPlaybackParams && ((ExoPlaybackParams) other).toleranceBeforeUs == toleranceBeforeUs
                && ((ExoPlaybackParams) other).toleranceAfterUs == toleranceAfterUs;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(toleranceBeforeUs) * 31 + Long.hashCode(toleranceAfterUs);
    }
}
