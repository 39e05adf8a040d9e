// Stand-in for the Moloco SDK: TenjinImpl, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

public class TenjinImpl {
}
