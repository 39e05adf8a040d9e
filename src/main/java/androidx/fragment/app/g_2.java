// The app's own merged class under androidx.fragment.app: only the cases its callers use.
package androidx.fragment.app;

import app.ui.callback2.LoadView;

import com.welvelix.thvideoplayer.ui.view.SubtitleSearchResultSheetView;

/**
 * Runs one of two deferred UI steps on target, chosen by kind. Any kind other than 4 falls to the
 * default branch, so target must match the cast there or run throws ClassCastException.
 */
public final class g_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4:
                // A folder can't be created without a signed-in account: the loading ends.
                ((LoadView) this.target).hideLoad();
                return;
            default:
                // 6: the result sheet fits its height once it is laid out.
                ((SubtitleSearchResultSheetView) this.target).adjustHeight();
        }
    }
}
