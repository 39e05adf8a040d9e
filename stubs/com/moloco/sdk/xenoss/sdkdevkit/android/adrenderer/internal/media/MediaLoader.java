// Stand-in for the Moloco SDK: MediaLoader, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public class MediaLoader {
    public final MediaService mediaService;
    public final MediaStreamDownloader streamDownloader;
    public final MediaFileDownloader fileDownloader;
    public final MediaStorage storage;

    public MediaLoader(MediaService mediaService, MediaStreamDownloader streamDownloader, MediaFileDownloader fileDownloader, MediaStorage storage) {
        this.mediaService = mediaService;
        this.streamDownloader = streamDownloader;
        this.fileDownloader = fileDownloader;
        this.storage = storage;
    }
}
