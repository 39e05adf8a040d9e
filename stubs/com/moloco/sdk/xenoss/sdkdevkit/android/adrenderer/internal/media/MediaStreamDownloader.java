// Stand-in for the Moloco SDK: MediaStreamDownloader, only the members the app calls.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.internal.error.ErrorReporter;
import com.moloco.sdk.internal.services.PrefsService;

public class MediaStreamDownloader {
    public final PrefsService prefsService;
    public final ErrorReporter errorReporter;
    public final f20.c_2 httpClient;

    public MediaStreamDownloader(PrefsService prefsService, ErrorReporter errorReporter, f20.c_2 httpClient) {
        this.prefsService = prefsService;
        this.errorReporter = errorReporter;
        this.httpClient = httpClient;
    }
}
