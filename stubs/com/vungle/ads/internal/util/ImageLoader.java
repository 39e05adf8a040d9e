// Stand-in for the Vungle (Liftoff) SDK: ImageLoader, only the members the app calls.
package com.vungle.ads.internal.util;

public class ImageLoader {
}
