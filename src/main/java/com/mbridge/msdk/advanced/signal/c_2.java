/*
 * Holds one static helper, e, which writes three strings onto a caller's builder; the private
 * constructor prevents instances.
 */
package com.mbridge.msdk.advanced.signal;

/**
 * String helpers shared by the app.
 */
public final class c_2 {

    private c_2() {
    }

    /** Appends the three parts to the builder and returns the whole text. */
    public static String e(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        // The builder keeps its earlier text: if sb holds "x", e(sb, "a", "b", "c") returns
        // "xabc".
        return sb.toString();
    }
}
