// The app's own merged class under the Mintegral SDK package: only the cases its callers use.
package com.mbridge.msdk.config.dynamic.utils.image;

import android.widget.ImageView;

/**
 * Static method i takes an ImageView and an object, and does nothing.
 */
public class b_2 {
    public static void i(ImageView p0, Object p1) {
    }
}
