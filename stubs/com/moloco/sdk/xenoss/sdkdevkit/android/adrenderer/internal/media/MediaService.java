// Stand-in for the Moloco SDK: MediaService, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public class MediaService {
}
