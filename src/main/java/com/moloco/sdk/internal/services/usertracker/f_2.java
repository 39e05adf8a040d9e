// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.internal.services.usertracker;

public class f_2 {
    public Object first;
    public Object second;

    /**
     * Always returns null for any argument, null included, so callers must not dereference the
     * result.
     */
    public Object a(e_2 p0) {
        return null;
    }

    public f_2(Object p0, Object p1) {
        this.first = p0;
        this.second = p1;
    }
}
