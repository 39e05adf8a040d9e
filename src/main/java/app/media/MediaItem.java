/*
 * The two nested subclasses add no fields; their type alone tells an image row from a video row.
 */
package app.media;

/**
 * A picture or video in the device's media store: its row id and file path.
 */
public class MediaItem {
    public long id;
    public String path;

    /** A row of the images table. */
    public static final class ImageInfo extends MediaItem {
    }

    /** A row of the videos table. */
    public static final class VideoInfo extends MediaItem {
    }
}
