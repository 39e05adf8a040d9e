// Stand-in for the Moloco SDK: PersistentRequestQueue, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport;

public class PersistentRequestQueue {
}
