// Stand-in for the Moloco SDK: AdRendererTheme, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme;

public class AdRendererTheme {
}
