/*
 * Holds one page's detection result and turns any one of its streams into a DownloadRecord through
 * newRecord. The record takes the page-level fields (title, poster, duration, host, headers,
 * cookie) plus that stream's own URL, MIME type, height and size. A stream's drm, format and
 * metadataRefId and the metadataMap are not carried into the record.
 */
package mediaresult;

import java.util.HashMap;
import java.util.List;

import entity.DownloadRecord;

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

    /** The found video that one of its streams stands for, found at time when the page gave none. */
    public DownloadRecord newRecord(VideoItem item, long time) {
        // Each call builds a new record, so records from the same result share no state beyond the
        // strings they point to.
        DownloadRecord record = new DownloadRecord();
        // Example: a page timestamp of 0 with time 1700 gives 1700, while a page timestamp of 1500
        // keeps 1500 whatever time is.
        record.timestamp = timestamp != 0L ? timestamp : time;
        record.url = item.url;
        record.mimeType = item.mimeType;
        // The height becomes the quality text: 720 gives "720", and an unset height gives "0".
        record.quality = String.valueOf(item.height);
        // The duration is the page's own text and is copied unparsed.
        record.duration = duration;
        record.webUrl = url;
        record.title = title;
        record.thumbnailUrl = posterUrl;
        record.host = host;
        record.userAgent = userAgent;
        record.referer = referer;
        record.cookie = cookie;
        // A size of 0 is copied as it is when the stream gave none.
        record.fileSize = item.fileSize;
        record.extraInfo = extraInfo;
        return record;
    }

    /** One playable stream of the video. */
    public static final class VideoItem {
        public String url;
        public boolean drm;
        public String format;
        public int height;
        public String mimeType;
        public long fileSize;
        /**
         * A key into the result's metadataMap; null when the stream has no extra details.
         */
        public String metadataRefId;
    }

    /** Details shared by streams of one video. */
    public static final class VideoMetadata {
        public String originalUrl;
    }
}
