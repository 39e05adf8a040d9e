package hls;

import java.util.ArrayList;

/**
 * A media playlist read by HlsParser: its segments and, for an AES-128 stream, the key URL and IV.
 */
public final class ParseResult {
    public final ArrayList<Segment> segments = new ArrayList<>();
    public String keyUrl;
    /**
     * The IV as hex digits, as the playlist gives it (with or without "0x"); null when the key tag
     * gives none, each segment's IV then being its media sequence number.
     */
    public String iv;
    /** The media sequence number of the first segment (#EXT-X-MEDIA-SEQUENCE, else 0). */
    public long mediaSequence;
    public float totalDuration;

    /** The IV of the segment at this index: the playlist's, else the segment's media sequence number. */
    public String ivOf(int index) {
        return iv != null ? iv : String.format("%032x", mediaSequence + index);
    }
}
