package app.ui2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards each touch to detector.a and reports its result as whether the event was consumed.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final l3.h_2 detector;

    public GestureTouchListener(l3.h_2 detector) {
        this.detector = detector;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.detector.a.onTouchEvent(event);
    }

}
