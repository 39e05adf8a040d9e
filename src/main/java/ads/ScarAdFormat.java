/*
 * The constant order carries meaning: moving or inserting a constant changes the ordinals the
 * signal collectors switch on.
 */
package ads;

/**
 * The ad format a SCAR signal is collected for. The signal collectors switch on the ordinal:
 * 1 interstitial, 2 rewarded, 3 banner; any other is unknown.
 */
public enum ScarAdFormat {
    UNKNOWN,
    INTERSTITIAL,
    REWARDED,
    BANNER
}
