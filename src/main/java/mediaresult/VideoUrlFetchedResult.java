package mediaresult;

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

    /** One playable stream of the video. */
    public static final class VideoItem {
        public String url;
        public boolean drm;
        public String format;
        public int height;
    }
}
