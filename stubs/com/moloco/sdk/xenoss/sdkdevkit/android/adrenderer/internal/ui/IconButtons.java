// Stand-in for the Moloco SDK: IconButtons, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

public class IconButtons {
}
