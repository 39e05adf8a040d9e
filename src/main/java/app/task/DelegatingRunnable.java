/*
 * Argument-free Runnable: kind 0 calls Kk.b(), kind 1 does nothing, and any other kind sends media
 * command 2 through CastControl.
 */
package app.task;

import app.server.CastControl;
import com.inmobi.media.Kk;

public final class DelegatingRunnable implements Runnable {

    public final int kind;

    public DelegatingRunnable(int kind) {
        this.kind = kind;
    }

    private void noop() {}

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:  Kk.b();      return;
            case 1:  return;
            default: CastControl.sendMediaCommand(2); return;
        }
    }
}
