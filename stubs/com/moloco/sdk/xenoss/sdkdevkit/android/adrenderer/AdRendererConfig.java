// Stand-in for the Moloco SDK: AdRendererConfig, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public class AdRendererConfig {
}
