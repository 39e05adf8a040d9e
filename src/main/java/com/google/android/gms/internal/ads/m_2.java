/*
 * d puts value between start and end, so d(5, "took ", " ms") gives "took 5 ms".
 */
package com.google.android.gms.internal.ads;

import androidx.annotation.NonNull;

/**
 * Writes a number between two labels.
 */
public final class m_2 {
    private m_2() {
    }

    @NonNull
    public static String d(long value, String start, String end) {
        return start + value + end;
    }
}
