/*
 * Static helpers with no instances, for building debug text.
 */
package com.google.android.gms.internal.ads;

import androidx.annotation.NonNull;

/**
 * Shared string helpers: c writes two numbers between three labels, d starts a builder with a
 * string.
 */
public final class f_2 {
    private f_2() {
    }

    @NonNull
    public static String c(int first, int second, String start, String middle, String end) {
        // c(1, 2, "[", ",", "]") gives "[1,2]"; a null label prints as null.
        return start + first + middle + second + end;
    }

    @NonNull
    public static StringBuilder d(String start) {
        // The builder is returned open, so the caller appends the rest.
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }
}
