// The app's own merged class under androidx.fragment.app: only the cases its callers use.
package androidx.fragment.app;

import app.ui.callback2.FileListView;

import com.welvelix.thvideoplayer.ui.activity.CastWebVideoActivity;

/**
 * Runs one of two deferred UI steps on target, chosen by kind. Kind 4 expects a FileListView and
 * any other kind expects a CastWebVideoActivity, so a mismatched target makes run throw
 * ClassCastException.
 */
public final class p_2 implements Runnable {
    public final Object target;
    public final int kind;

    public p_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // The licence changed: the downloading list redraws its title bar and ad.
                ((FileListView) this.target).hideProgress();
                return;
            default:
                // 6: the cast screen's next-media request.
                ((CastWebVideoActivity) this.target).playNext();
        }
    }
}
