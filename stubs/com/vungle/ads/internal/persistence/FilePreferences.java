// Stand-in for the Vungle (Liftoff) SDK: FilePreferences, only the members the app calls.
package com.vungle.ads.internal.persistence;

import java.util.HashMap;

public class FilePreferences {
    public static void a(FilePreferences p0, HashMap p1) {
    }
}
