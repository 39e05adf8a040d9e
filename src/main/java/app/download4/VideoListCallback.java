package app.download4;

/**
 * Told of the local video list's imports; the list's listeners implement it.
 */
public interface VideoListCallback {
}
