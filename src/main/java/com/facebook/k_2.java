// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook;

public class k_2 {
    public static Object c() {
        return null;
    }
}
