package app.ui2;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

/**
 * Forwards each touch to the detector and reports its result as whether the event was consumed.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetectorCompat detector;

    public GestureTouchListener(GestureDetectorCompat detector) {
        this.detector = detector;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }

}
