// Stand-in for the Moloco SDK: DefaultWebViewRenderer, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal;

public class DefaultWebViewRenderer {
}
