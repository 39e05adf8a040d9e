/*
 * Mutable result object: every field starts null except entries, which starts as an empty list
 * ready for appending.
 */
package app.webmedia;

import java.util.ArrayList;

/**
 * The result of detecting the media of a shared link or page: where it came from and the media found on it.
 */
public class DownloadTaskStatus {
    /** The link that was detected. */
    public String url;
    /** The link the user shared or opened; shown and reported as the source. */
    public String referrerUrl;
    public String webUrl;
    public String pageUrl;
    /** Request headers to send when downloading the media. */
    public String headers;
    public String title;
    public String author;
    /** The media found, in page order. */
    public ArrayList<MediaEntry> entries = new ArrayList<>();

    /** One picture or video found. */
    public static class MediaEntry {
        public String url;
        public String title;
        /** 1 for a picture, 2 for a video, other values for the rest. */
        public int kind;
        public String thumbnailUrl;
        public String mimeType;
        /** The duration as the page shows it ("mm:ss"). */
        public String durationText;
        /**
         * Defaults to 0, which is also what an entry shows when its size was never filled in.
         */
        public long size;
    }
}
