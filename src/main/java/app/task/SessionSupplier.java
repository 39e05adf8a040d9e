package app.task;

import com.inmobi.media.Xi;

import function.ClickAction;

public final class SessionSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        // Returns Xi.a() directly; each invoke calls it again.
        return Xi.a();
    }
}
