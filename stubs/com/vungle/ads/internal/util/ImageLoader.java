// Stand-in for the Vungle (Liftoff) SDK: ImageLoader, only the members the app calls.
package com.vungle.ads.internal.util;

public class ImageLoader {
    /** Loads the image of the URL for the handler: the stand-in loads nothing. */
    public static void a(String url, callbacks.MapResultHandler handler) {
    }
}
