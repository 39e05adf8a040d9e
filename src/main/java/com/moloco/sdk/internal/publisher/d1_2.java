// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.publisher;

import java.util.Locale;

public class d1_2 {
    /** A country code in upper case, or null for none. */
    public static String d(String p0) {
        // Null and empty both give null; Locale.ROOT keeps "in" as "IN" even under a Turkish
        // device locale.
        return p0 == null || p0.isEmpty() ? null : p0.toUpperCase(Locale.ROOT);
    }
}
