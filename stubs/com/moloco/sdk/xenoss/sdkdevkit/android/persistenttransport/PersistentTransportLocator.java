// Stand-in for the Moloco SDK: PersistentTransportLocator, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport;

public class PersistentTransportLocator {
    public static Object transportLazy;
}
