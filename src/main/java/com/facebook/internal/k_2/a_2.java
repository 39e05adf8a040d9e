// The app's own merged class under the Facebook SDK package: only the cases its callers use.
package com.facebook.internal.k_2;

public interface a_2 {
    void c(boolean p0);
}
