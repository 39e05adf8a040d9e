/*
 * A mutable pair of floats; set replaces both sides at once, and ratio guards the division.
 * Example: 1920 by 1080 gives about 1.78.
 */
package videosurface;

/** A width to height ratio, such as 16:9 or a video's pixel size. */
public final class AspectRatio {
    public float width;
    public float height;

    public AspectRatio(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void set(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** width / height, or 0 when either is unknown. */
    public float ratio() {
        // Zero or negative sides give 0, which callers read as no ratio to apply.
        return width > 0.0f && height > 0.0f ? width / height : 0.0f;
    }
}
