/*
 * Touch listener that returns false for every event, so the touched view's own handling and any
 * other listeners still process it.
 */
package app.download.ui;

import android.view.MotionEvent;
import android.view.View;

import app.log.Logger2;

public final class NoOpTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        final Logger2 LOG = WebBrowserFragment.LOG;
        return false; // Let other listeners handle the event
    }
}
