/*
 * An immutable pair of title and artist; nothing here checks either for null.
 */
package media;

/**
 * What the player knows about the playing media.
 */
public final class MediaMetadata {
    public final CharSequence title;
    public final CharSequence artist;

    public MediaMetadata(CharSequence title, CharSequence artist) {
        this.title = title;
        this.artist = artist;
    }
}
