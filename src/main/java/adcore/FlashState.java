/*
 * Holds the drawing state of one flashing view, shared between its drawing code and
 * restartRunnable; running restartRunnable ends the wait between sweeps by clearing waiting and
 * asking the view to redraw.
 */
package adcore;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The state of a flashing button: the sweep position, the paint and path it is drawn with, and
 * the restart that ends the 2 s wait between sweeps.
 */
public final class FlashState {

    public View view;
    public Paint paint;
    public Path path;
    public int step;
    public boolean enabled;
    public int offset;
    public boolean waiting;
    /** The first draw only schedules the first sweep. */
    public boolean pendingStart = true;

    /**
     * Skips the redraw while no view is set.
     */
    public final Runnable restartRunnable = () -> {
        waiting = false;
        if (view != null) {
            view.invalidate();
        }
    };
}
