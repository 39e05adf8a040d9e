package app.download.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes all touch events.
 */
public final class TouchConsumeListener implements View.OnTouchListener {

    /**
     * Because true is returned, this view's own onTouchEvent and click handling never run.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Consume all touch events - just return true without processing
        return true;
    }

}
