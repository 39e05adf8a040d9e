/*
 * Runs one action on two stored objects, choosing by kind. 0 passes a banner and a click action to
 * InMobiBanner.a, and 1 forwards an exception through a listener holder's callback. Every other
 * value clears a file browser's list.
 */
package app.tasks;

import app.bridge.t0_2;

import com.inmobi.ads.InMobiBanner;

import app.media.ListenerHolder;

import actions.ClickAction;

import app.player.ui.FileBrowserUpdater;

public final class PairDispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                {
                    // Walks from the holder to the callback's enclosing t0_2 and hands the error
                    // to its t field through i.
                    ListenerHolder h = (ListenerHolder) this.first;
                    Exception error = (Exception) this.second;

                    t0_2.b_2 callback = h.callback;
                    t0_2 p = callback.this$0;
                    p.t.i(error);
                    break;
                }
            case 0:
                // first must be an InMobiBanner and second a ClickAction, or the casts throw.
                InMobiBanner.a((InMobiBanner) this.first, (ClickAction) this.second);
                break;
            default:
                {
                    // Reached for kind 2 and for any other value not listed above.
                    FileBrowserUpdater updater = (FileBrowserUpdater) this.first;
                    ((Exception) this.second).getMessage();
                    // The message read above is discarded. Its only effect is that a null second
                    // fails before the list is cleared.
                    updater.updateFileList(null);
                    break;
                }
        }
    }
}
