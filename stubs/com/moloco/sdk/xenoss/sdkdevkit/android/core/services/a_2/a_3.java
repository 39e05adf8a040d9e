// Stand-in for the Moloco SDK: a_3, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2;

public class a_3 {
}
