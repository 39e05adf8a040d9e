/*
 * Holds a static logger plus a mutable key and count, with no methods.
 */
package ads.interstitial;

import app.log.Logger2;

public final class InvalidTrafficPrevention {
    public static final Logger2 LOG = new Logger2("InvalidTrafficPrevention");

    public String key;

    public int count;
}
