package app.task;

import com.inmobi.media.B5;

import function.ClickAction;

public final class DefaultValueSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        // Stateless, and every call returns the current result of B5.d.
        return B5.d();
    }
}
