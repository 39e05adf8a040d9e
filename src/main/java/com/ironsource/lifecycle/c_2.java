// The app's own merged class under the ironSource SDK package: only the cases its callers use.
package com.ironsource.lifecycle;

import com.welvelix.thvideoplayer.ui.view.SubtitleTextView;

public final class c_2 implements Runnable {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 2 does work; every other kind returns without casting target.
        switch (kind) {
            case 2: {
                // The deferred layout of the subtitle text: the pending flag is cleared only when
                // it succeeds.
                SubtitleTextView view = (SubtitleTextView) target;
                // On false, layoutPending keeps its value, so anything that checks it still sees
                // the layout as pending.
                if (view.layoutAtPosition()) {
                    view.layoutPending = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
