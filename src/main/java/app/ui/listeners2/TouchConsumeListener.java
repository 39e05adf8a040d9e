package app.ui.listeners2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows every touch, so views underneath the attached view never receive them.
 */
public final class TouchConsumeListener implements View.OnTouchListener {

    public TouchConsumeListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consume all touch events to prevent them from passing through.
        // Return true to indicate the event was handled.
        return true;
    }
}
