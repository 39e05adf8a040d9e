// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Static methods b and g take an instance (b also takes an IronSourceError) and do nothing.
 */
public class v9_2 {
    public static void b(v9_2 p0, IronSourceError p1) {
    }

    public static void g(v9_2 p0) {
    }
}
