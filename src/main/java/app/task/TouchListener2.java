/*
 * Touch listener that hands each view and event to Wh.a and returns its answer as the consumed
 * flag.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Wh;

public final class TouchListener2 implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return Wh.a(view, motionEvent);
    }
}
