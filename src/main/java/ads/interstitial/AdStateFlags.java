/*
 * Holds two mutable boolean flags, ready and loading, with no logic.
 */
package ads.interstitial;

public final class AdStateFlags {
    public boolean ready;
    public boolean loading;
}
