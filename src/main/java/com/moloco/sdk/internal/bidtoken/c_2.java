// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.bidtoken;

import ads.scar.BannerLoadTask;

/**
 * All three a overloads have empty bodies, so any call returns at once; the argument's static type
 * picks the overload.
 */
public class c_2 {
    public static void a(Object p0) {
    }

    public static void a(BannerLoadTask p0) {
    }

    public static void a(app.ads.scar2.BannerLoadTask p0) {
    }
}
