// The app's own merged class under the Vungle SDK package: only the cases its callers use.
package com.vungle.ads.internal.cylalix;

import com.welvelix.thvideoplayer.ui.view.VideoActionBarView;

public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                // The action bar has been laid out: scrolling or centring follows the real widths.
                ((VideoActionBarView) target).updateScrollLayout();
                return;
            default:
                return;
        }
    }
}
