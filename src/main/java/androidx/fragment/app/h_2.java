// The app's own merged class under androidx.fragment.app: only the cases its callers use.
package androidx.fragment.app;

import app.ui.callback2.LoadView;

public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public h_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // 4: creating a folder failed; the screen tells why and stays open.
        ((LoadView) this.target).showLoadWarning((Exception) this.value);
    }
}
