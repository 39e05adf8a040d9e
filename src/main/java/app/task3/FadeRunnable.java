/*
 * Runnable that fades a view in when the switch selects kind 2.
 */
package app.task3;

import android.view.View;

/**
 * A fade run on a later pass of the message queue; kind 2 fades the view in from where it stands.
 */
public final class FadeRunnable implements Runnable {
    public final View view;
    public final int kind;

    public FadeRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // Fades alpha to 1 over 200 ms, starting from the view's current alpha.
                view.animate().alpha(1.0f).setDuration(200L).start();
                return;
            // Any other kind does nothing.
            default:
                return;
        }
    }
}
