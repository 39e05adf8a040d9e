/*
 * Logs a url that was detected by its content type, then passes it and its WebView to the owner's
 * handleM3u8Url. All values are fixed when the task is constructed.
 */
package app.pridaria;

import android.webkit.WebView;

import http.ContentType;

public final class M3u8DetectTask implements Runnable {
    public final WebMediaDetector owner;
    public final ContentType contentType;
    public final String url;
    public final WebView webView;

    public M3u8DetectTask(WebMediaDetector webMediaDetector, ContentType contentType, String str, WebView webView) {
        this.owner = webMediaDetector;
        this.contentType = contentType;
        this.url = str;
        this.webView = webView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // String.valueOf prints "null" when no content type was given.
        WebMediaDetector.logger.debug("detectM3u8UrlByContentType success,contentType: " + String.valueOf(this.contentType) + ". url: " + this.url);
        this.owner.handleM3u8Url(this.webView, this.url);
    }
}
