// Stand-in for the Moloco SDK: ControlDefaults, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public class ControlDefaults {
    public static int size = 12;
}
