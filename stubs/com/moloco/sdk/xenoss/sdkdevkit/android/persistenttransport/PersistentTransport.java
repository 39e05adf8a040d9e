// Stand-in for the Moloco SDK: PersistentTransport, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport;

public class PersistentTransport {
}
