/*
 * A single Runnable whose run picks its action from kind; only kind 2 does anything, resetting
 * FloatingCoverView.lastTapTime.
 */
package as;

import com.welvelix.thvideoplayer.floating.FloatingCoverView;

/**
 * Deferred action keyed by kind. target must be the type that the chosen branch casts to.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Other kinds do nothing, so a target of the wrong type throws ClassCastException only
        // when kind is 2.
        switch (kind) {
            case 2:
                // No second tap came within 500 ms: the next tap starts a new single or double
                // click cycle.
                ((FloatingCoverView) target).lastTapTime = 0;
                break;
        }
    }
}
