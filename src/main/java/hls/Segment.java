package hls;

/**
 * One media segment of an HLS playlist.
 */
public final class Segment {
    /** The absolute URL of the segment. */
    public final String url;
    /** Its length in seconds, from #EXTINF. */
    public final float duration;

    public Segment(String url, float duration) {
        this.url = url;
        this.duration = duration;
    }
}
