/*
 * Consumes every touch on the view it is attached to by returning true, so the view does no
 * further handling of it.
 */
package app.tabs;

import android.view.MotionEvent;
import android.view.View;

import app.log.Logger2;

public final class TabTouchListener implements View.OnTouchListener {
    public TabTouchListener() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Logger2 logger = TabManager.logger;
        return true;
    }
}
