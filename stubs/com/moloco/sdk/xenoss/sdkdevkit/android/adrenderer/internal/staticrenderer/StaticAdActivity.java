// Stand-in for the Moloco SDK: StaticAdActivity, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer;

public class StaticAdActivity {
    public static kotlin.jvm.functions.Function0<kotlin.Unit> f;
}
