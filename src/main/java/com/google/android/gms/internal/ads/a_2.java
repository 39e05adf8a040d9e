/*
 * a appends label, value and end to the caller's builder in that order and returns its whole text;
 * the builder keeps what was appended, so a builder holding "t" with ("=", 5, ";") gives "t=5;".
 */
package com.google.android.gms.internal.ads;

import androidx.annotation.NonNull;

/**
 * Ends a builder with a label, a number and a last label.
 */
public final class a_2 {
    private a_2() {
    }

    @NonNull
    public static String a(StringBuilder builder, String label, long value, String end) {
        builder.append(label);
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
