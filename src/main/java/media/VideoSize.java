/*
 * An immutable width and height pair, with no range or zero check.
 */
package media;

/**
 * The size of the video being played.
 */
public final class VideoSize {
    public final int width;
    public final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
