package app.task;

import com.inmobi.media.Hc;

import function.ClickAction;

public final class SupplierCall implements ClickAction {
    @Override
    public final Object invoke() {
        // Keeps no state, and each call delegates to Hc.b afresh.
        return Hc.b();
    }
}
