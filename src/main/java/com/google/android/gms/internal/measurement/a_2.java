/*
 * b returns a new builder holding start, first, middle, second and end in that order, open for
 * more appends, so b(1, 2, "(", ", ", ")") holds "(1, 2)".
 */
package com.google.android.gms.internal.measurement;

import androidx.annotation.NonNull;

/**
 * Starts a builder with two numbers between three labels.
 */
public final class a_2 {
    private a_2() {
    }

    @NonNull
    public static StringBuilder b(int first, int second, String start, String middle, String end) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        builder.append(first);
        builder.append(middle);
        builder.append(second);
        builder.append(end);
        return builder;
    }
}
