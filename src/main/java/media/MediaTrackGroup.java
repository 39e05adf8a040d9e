/*
 * Keeps only the track count, fixed at construction; the class is not final.
 */
package media;

/**
 * A group of tracks of the same content in several formats; length is the number of tracks.
 */
public class MediaTrackGroup {
    public final int length;

    public MediaTrackGroup(int length) {
        this.length = length;
    }
}
