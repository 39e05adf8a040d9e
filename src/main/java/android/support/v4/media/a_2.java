/*
 * Stateless static helpers that can't be instantiated.
 */
package android.support.v4.media;

import androidx.annotation.NonNull;

/**
 * String helpers shared by many call sites: f joins three parts, k starts a builder with a
 * string, b gives the number a type is written as.
 */
public final class a_2 {
    private a_2() {
    }

    @NonNull
    public static String f(String first, String second, String third) {
        // Plain concatenation, so f("a", null, "c") gives "anullc" instead of throwing.
        return first + second + third;
    }

    @NonNull
    public static StringBuilder k(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    /** An entry type is written as its own number, which parsing reads back. */
    public static int b(int type) {
        return type;
    }
}
