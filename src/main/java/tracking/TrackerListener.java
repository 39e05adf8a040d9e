/*
 * Two callbacks: one for an ad click, given the ad's format as a string, and one for the end of
 * the consent flow.
 */
package tracking;

/**
 * Told of tracked ad clicks, by ad format, and of the end of the UMP consent flow.
 */
public interface TrackerListener {
    void onAdClick(String adFormat);

    void onUmpComplete();
}
