// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal;

/**
 * p_2.k returns null instead of an instance of this holder.
 */
public class n_2 {
    /** One value of the fetched app settings. */
    public String n;
}
