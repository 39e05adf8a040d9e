// Stand-in for the Moloco SDK: AdRendererState, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class AdRendererState {
}
