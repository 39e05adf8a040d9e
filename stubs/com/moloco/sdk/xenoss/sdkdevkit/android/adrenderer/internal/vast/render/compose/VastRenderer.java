// Stand-in for the Moloco SDK: VastRenderer, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public class VastRenderer {
}
