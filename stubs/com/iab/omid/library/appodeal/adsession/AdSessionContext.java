// Stand-in for the IAB Open Measurement SDK: what a session measures: the partner and the web
// view that shows the ad.
package com.iab.omid.library.appodeal.adsession;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdSessionContext {
    @NonNull private final Partner partner;
    @Nullable private final WebView webView;
    @Nullable private final String contentUrl;
    @Nullable private final String customReferenceData;

    private AdSessionContext(@NonNull Partner partner, @Nullable WebView webView, @Nullable String contentUrl,
                             @Nullable String customReferenceData) {
        this.partner = partner;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    @NonNull
    public static AdSessionContext createHtmlAdSessionContext(@NonNull Partner partner, @Nullable WebView webView,
                                                              @Nullable String contentUrl,
                                                              @Nullable String customReferenceData) {
        // Takes a null web view and reference data of any length, where the SDK throws for a null
        // view or data over 256 characters.
        return new AdSessionContext(partner, webView, contentUrl, customReferenceData);
    }

    @NonNull
    public Partner getPartner() {
        return partner;
    }

    @Nullable
    public WebView getWebView() {
        return webView;
    }
}
