/*
 * Static helper that appends to a list owned by the caller. Adding the same name twice yields two
 * pairs, since nothing is replaced.
 */
package com.applovin.impl.sdk.ad;

import android.util.Pair;

import java.util.List;

public final class m_2 {
    /** Adds one user property as a (name, value) pair. */
    public static void a(String name, String value, List<Pair<String, String>> properties) {
        properties.add(new Pair<>(name, value));
    }
}
