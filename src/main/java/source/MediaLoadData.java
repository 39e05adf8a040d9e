/*
 * An immutable pair of type codes passed with each load and format event.
 */
package source;

/**
 * The media a load is for: its data and track types.
 */
public final class MediaLoadData {
    public final int dataType;
    public final int trackType;

    public MediaLoadData(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
