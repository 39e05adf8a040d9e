package app.task;

import com.inmobi.media.nk_2;

import function.ClickAction;

public final class NetworkStateSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        // Returns nk_2.c() directly; each invoke calls it again.
        return nk_2.c();
    }
}
