// The app's own merged class under the Moloco SDK package: only the cases its callers use.
package com.moloco.sdk.service_locator;

public class k0_2 {
    /**
     * kotlin.lazy builds one m0_2 on first access, synchronized by default, and returns that same
     * instance afterwards.
     */
    public static kotlin.Lazy a = kotlin.LazyKt.lazy(com.moloco.sdk.internal.services.m0_2::new);
}
