/*
 * Runs one small UI job picked by type: 0 destroys an MraidAdapter's view and clears the
 * reference, 1 refreshes a ViewRefresher, 2 dismisses an OverlayDismisser, 3 invalidates its
 * target, and any other value calls f(false) on its target.
 */
package app.mraid;

import app.executor.ExecutorUtils;
import app.mraid.web.MraidView;
import app.overlay.OverlayDismisser;
import app.refresh.ViewRefresher;

// The target's class depends on the type.
public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final int type;

    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MraidAdapter holder = (MraidAdapter) this.target;
                try {
                    MraidView mraidView = holder.mraidView;
                    if (mraidView != null) {
                        mraidView.destroy();
                    }
                } catch (Throwable th) {
                    ExecutorUtils.reportError(th);
                }
                // Cleared outside the try, so the reference is dropped even when destroy() throws.
                holder.mraidView = null;
                return;
            case 1:
                ((ViewRefresher) this.target).refresh();
                return;
            case 2:
                ((OverlayDismisser) this.target).dismiss();
                return;
            case 3:
                ((io.bidmachine.media3.ui.d_2) this.target).invalidate();
                return;
            // Any type other than 0 to 3 lands here, so a target of another class fails the cast
            // with a ClassCastException.
            default:
                ((com.google.android.exoplayer2.ui.b_2) this.target).f(false);
                return;
        }
    }
}
