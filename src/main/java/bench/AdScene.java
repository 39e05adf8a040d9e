/*
 * BenchAd.getType maps AppOpen to AdType.AppOpen and Interstitial to AdType.Interstitial.
 */
package bench;

/**
 * The full screen formats bench ads serve.
 */
public enum AdScene {
    Interstitial,
    AppOpen
}
