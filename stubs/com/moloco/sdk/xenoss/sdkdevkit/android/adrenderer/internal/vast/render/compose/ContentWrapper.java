// Stand-in for the Moloco SDK: ContentWrapper, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose;

public class ContentWrapper {
}
