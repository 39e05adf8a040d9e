/*
 * Sends every touch on the browser WebView to the fragment's gesture detector.
 */
package app.download.ui;

import android.view.MotionEvent;
import android.view.View;

public final class WebViewTouchListener implements View.OnTouchListener {
    public final WebBrowserFragment fragment;

    public WebViewTouchListener(WebBrowserFragment webBrowserFragment) {
        this.fragment = webBrowserFragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning the detector's result means a gesture it consumes does not reach the WebView's
        // own touch handling.
        return this.fragment.gestureDetector.detector.onTouchEvent(motionEvent);
    }
}
