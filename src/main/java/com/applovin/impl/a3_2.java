// The app's own merged class under the AppLovin SDK package: only the cases its callers use.
package com.applovin.impl;

public class a3_2 {
    /**
     * t ignores its argument and always returns null.
     */
    public static Object t(j5_2 p0) {
        return null;
    }
}
