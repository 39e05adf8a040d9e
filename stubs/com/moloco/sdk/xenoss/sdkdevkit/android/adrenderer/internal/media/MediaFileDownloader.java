// Stand-in for the Moloco SDK: MediaFileDownloader, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public class MediaFileDownloader {
}
