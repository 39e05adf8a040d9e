/*
 * Keeps the last boolean passed to b in result, which stays false until b is first called; c
 * returns an open builder, so c(7, "n=", ";") holds "n=7;".
 */
package com.google.android.gms.internal.ads;

import androidx.annotation.NonNull;

/**
 * c starts a builder with a label, a number and a second label.
 */
public final class p_2 {

    /** The last result handed to b. */
    public boolean result;

    public void b(boolean result) {
        this.result = result;
    }

    @NonNull
    public static StringBuilder c(int value, String label, String next) {
        StringBuilder builder = new StringBuilder();
        builder.append(label);
        builder.append(value);
        builder.append(next);
        return builder;
    }
}
