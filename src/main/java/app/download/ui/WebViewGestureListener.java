/*
 * Gesture listener for a browser tab's web view that stores the elapsed-realtime clock in the
 * fragment's lastWebViewClickTime on each confirmed single tap.
 */
package app.download.ui;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public final class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WebBrowserFragment fragment;

    public WebViewGestureListener(WebBrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
        WebBrowserFragment.LOG.debug("WebView clicked!");
        this.fragment.lastWebViewClickTime = SystemClock.elapsedRealtime();
        // Returns false, so the tap is not reported as consumed.
        return false;
    }
}
