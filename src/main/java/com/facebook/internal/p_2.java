// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

public class p_2 {
    /** The app settings fetched for the app id: none, as nothing is fetched. */
    public static n_2 k(String p0, boolean p1) {
        // Both arguments are ignored, so callers must treat null as no settings.
        return null;
    }
}
