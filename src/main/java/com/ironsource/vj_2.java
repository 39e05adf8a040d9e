// The app's own merged class under the ironSource package: only the cases its callers use.
package com.ironsource;

import android.os.SystemClock;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import app.log.MainThreadPoster;
import app.pridaria.WebMediaDetector;

/**
 * Runnable holding a kind code, the detector and the WebView it serves; run uses only the detector
 * and the view.
 */
public final class vj_2 implements Runnable {
    public final int kind;
    public final WebMediaDetector owner;
    public final WebView webView;

    public vj_2(int kind, WebMediaDetector owner, WebView webView) {
        this.kind = kind;
        this.owner = owner;
        this.webView = webView;
    }

    /**
     * 1: the page-specific script ran before detection started. Waits (at most ten seconds) for
     * the start, then marks the page, or the background page, loaded on the main thread and
     * hands it the m3u8 addresses that waited for it.
     */
    @Override
    public final void run() {
        // elapsedRealtime is not moved by wall-clock changes, so the limit stays ten seconds.
        // Polling every 100 ms makes at most about 100 checks.
        long deadline = SystemClock.elapsedRealtime() + 10000L;
        // The loop blocks the calling thread for up to ten seconds.
        while (!this.owner.started && SystemClock.elapsedRealtime() < deadline) {
            SystemClock.sleep(100L);
        }
        // Checked again because the loop also ends when the deadline passes with started still
        // false.
        if (!this.owner.started) {
            WebMediaDetector.logger.debug("Detection did not start, the specific js result is dropped");
            return;
        }
        MainThreadPoster.post(() -> {
            // isCommonLoaded decides which flag and queue apply; true selects the background ones.
            boolean background = this.owner.listener.isCommonLoaded(this.webView);
            List<String> pending = background ? this.owner.pendingBackgroundUrls : this.owner.pendingPageUrls;
            // Setting the flag and draining the queue under the list's lock makes them one step
            // for any code that also locks that list.
            synchronized (pending) {
                if (background) {
                    this.owner.backgroundLoaded = true;
                } else {
                    this.owner.pageLoaded = true;
                }
                if (!pending.isEmpty()) {
                    // A copy is handed over because the list is cleared on the next line.
                    WebMediaDetector.injectM3u8Urls(this.webView, new ArrayList<>(pending));
                    pending.clear();
                }
            }
        });
    }
}
