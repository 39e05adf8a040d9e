/*
 * Static helper with no instances: c joins its four arguments in order, and a null argument
 * appears as the text null, so c("a", null, "b", "c") gives "anullbc".
 */
package com.google.android.gms.ads.internal.client;

import androidx.annotation.NonNull;

/**
 * Joins four strings.
 */
public final class b_2 {
    private b_2() {
    }

    @NonNull
    public static String c(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
