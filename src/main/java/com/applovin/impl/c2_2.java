// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Three static methods with fixed results: E returns null, G returns false for any view and event,
 * and H does nothing.
 */
public class c2_2 {
    public static Object E(c2_2 p0) {
        return null;
    }

    public static boolean G(View p0, MotionEvent p1) {
        return false;
    }

    public static void H(c2_2 p0) {
    }
}
