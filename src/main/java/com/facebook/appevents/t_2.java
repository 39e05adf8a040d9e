// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.appevents;

/**
 * The last c call wins. featureEnabled stays false until c is first called.
 */
public class t_2 implements com.facebook.internal.k_2.a_2 {
    /** Whether the Facebook feature this callback was registered for (ANR reports) is on. */
    public boolean featureEnabled;

    /**
     * Set by the constructor but public; c does not read it.
     */
    public int kind;

    public t_2(int p0) {
        this.kind = p0;
    }
    public static class u_2 {
    }

    /** Told whether the feature is enabled. */
    @Override
    public void c(boolean enabled) {
        this.featureEnabled = enabled;
    }
}
