package tracking;

/**
 * Told of tracked ad clicks, by ad format.
 */
public interface TrackerListener {
    void onAdClick(String adFormat);
}
