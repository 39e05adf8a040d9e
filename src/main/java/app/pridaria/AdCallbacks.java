/*
 * Sends a HEAD request for url with the page's user agent and referer and reads the Content-Type
 * header. When that contains mpegurl, the url and the parsed type go back to the detector through
 * the main thread. Every error is logged and dropped, and the connection is always closed.
 */
package app.pridaria;

import android.webkit.WebView;

import app.log.MainThreadPoster;
import http.ContentType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for a url's content type and hands the url back to the detector when it is an m3u8 list.
 */
public final class AdCallbacks implements Runnable {
    public final WebMediaDetector owner;
    public final WebView webView;
    public final String url;
    public final String userAgent;
    public final String referer;

    public AdCallbacks(WebMediaDetector owner, WebView webView, String url, String userAgent, String referer) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
        this.userAgent = userAgent;
        this.referer = referer;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD fetches headers only, so the body is never downloaded.
            connection.setRequestMethod("HEAD");
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setRequestProperty("Referer", referer);
            String type = connection.getContentType();
            // Matched case-insensitively as a substring, so both application/vnd.apple.mpegurl and
            // application/x-mpegurl pass.
            if (type != null && type.toLowerCase().contains("mpegurl")) {
                // Only this step leaves the worker thread; the task runs through MainThreadPoster.
                MainThreadPoster.post(new M3u8DetectTask(owner, ContentType.Parser.parse(type), url, webView));
            }
        } catch (IOException | RuntimeException e) {
            WebMediaDetector.logger.error(null, e);
        } finally {
            if (connection != null) {
                // Runs on every path, including when no m3u8 is found.
                connection.disconnect();
            }
        }
    }
}
