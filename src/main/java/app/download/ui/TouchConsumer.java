/*
 * Returning true from onTouch marks each touch as handled, so the view's own onTouchEvent never
 * runs.
 */
package app.download.ui;

import android.view.MotionEvent;
import android.view.View;

import app.log.Logger2;

/**
 * Consumes every touch event it receives.
 */
public final class TouchConsumer implements View.OnTouchListener {

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Logger2 logger2 = WebBrowserHomeFragment.LOG;
        return true;
    }
}
