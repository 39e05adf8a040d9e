// The app's own merged class under the InMobi SDK package: only the cases its callers use.
package com.inmobi.media;

import java.util.Map;
import org.json.JSONObject;

/**
 * Each method ignores its arguments: the Object ones return null and the void ones have no effect.
 */
public class pi_2 {
    public static Object A() {
        return null;
    }

    /**
     * Whatever the string and map, the answer is null, so callers must not read from it.
     */
    public static Object a(String p0, Map p1) {
        return null;
    }

    public static void a(pi_2 p0) {
    }

    public static Object a(pi_2 p0, boolean p1) {
        return null;
    }

    public static Object a(xi p0) {
        return null;
    }

    /**
     * Any JSON object, even one with content, gives null.
     */
    public static Object a(JSONObject p0) {
        return null;
    }

    public static Object b(pi_2 p0) {
        return null;
    }

    public static Object b(xi p0) {
        return null;
    }

    public static Object c(xi p0) {
        return null;
    }

    /**
     * The string is not stored, so a later call sees no change.
     */
    public static void d(pi_2 p0, String p1) {
    }

    public static Object f() {
        return null;
    }

    public static Object m(String p0) {
        return null;
    }

    public static Object y() {
        return null;
    }
}
