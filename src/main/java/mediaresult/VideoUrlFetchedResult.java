package mediaresult;

import java.util.HashMap;
import java.util.List;

/**
 * The videos the detector found on a page.
 */
public final class VideoUrlFetchedResult {
    public String url;
    public String title;
    public String posterUrl;
    public String duration;
    public List<VideoItem> items;
    /** When the page reported the videos; 0 when it did not say. */
    public long timestamp;
    public String host;
    /** The user agent and cookie the streams are to be loaded with. */
    public String userAgent;
    public String cookie;
    public String referer;
    public String extraInfo;
    /** Extra details of some streams, by the id a stream names in metadataRefId. */
    public HashMap<String, VideoMetadata> metadataMap;

    /** One playable stream of the video. */
    public static final class VideoItem {
        public String url;
        public boolean drm;
        public String format;
        public int height;
        public String mimeType;
        public long fileSize;
        public String metadataRefId;
    }

    /** Details shared by streams of one video. */
    public static final class VideoMetadata {
        public String originalUrl;
    }
}
