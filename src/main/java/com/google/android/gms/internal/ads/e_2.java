/*
 * Static helpers with no instances; neither checks its arguments.
 */
package com.google.android.gms.internal.ads;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Shared helpers: a writes two numbers between labels, b makes a map of one entry.
 */
public final class e_2 {
    private e_2() {
    }

    @NonNull
    public static String a(int first, int second, String firstLabel, String secondLabel) {
        // Each label comes before its number: a(3, 4, "x=", " y=") gives "x=3 y=4".
        return firstLabel + first + secondLabel + second;
    }

    @NonNull
    public static HashMap b(String key, Object value) {
        // A new raw, mutable HashMap on each call, so callers may add more entries.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
