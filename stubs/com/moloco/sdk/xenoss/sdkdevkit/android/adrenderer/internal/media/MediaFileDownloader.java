// Stand-in for the Moloco SDK: MediaFileDownloader, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.services.PrefsService;

public class MediaFileDownloader {
    public final MediaService mediaService;
    public final PrefsService prefsService;
    public final ErrorReporter errorReporter;
    public final f20.c_2 httpClient;

    public MediaFileDownloader(MediaService mediaService, PrefsService prefsService, ErrorReporter errorReporter, f20.c_2 httpClient) {
        this.mediaService = mediaService;
        this.prefsService = prefsService;
        this.errorReporter = errorReporter;
        this.httpClient = httpClient;
    }
}
