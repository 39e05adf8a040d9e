package hls;

import java.util.ArrayList;

/**
 * A media playlist read by HlsParser: its segments and, for an AES-128 stream, the key URL and IV.
 */
public final class ParseResult {
    public final ArrayList<Segment> segments = new ArrayList<>();
    public String keyUrl;
    /** The IV as hex digits, as the playlist gives it (with or without "0x"). */
    public String iv;
    public float totalDuration;
}
