// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl.adview;

import android.webkit.WebView;

/**
 * Both static methods have empty bodies, so calling them has no effect.
 */
public class a_2 {
    public static void l(a_2 p0) {
    }

    public static void s(a_2 p0, WebView p1) {
    }
}
