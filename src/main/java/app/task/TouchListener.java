/*
 * Touch listener that forwards every event to Ec.a for code 0, or to c2_2.G otherwise. It returns
 * that method's boolean, so the callee decides whether the event is consumed.
 */
package app.task;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Ec;

public final class TouchListener implements View.OnTouchListener {
    public final int i;

    public TouchListener(int i) {
        this.i = i;
    }
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (i) {
            case 0:
                return Ec.a(view, motionEvent);
            default:
                return com.applovin.impl.c2_2.G(view, motionEvent);
        }
    }
}
