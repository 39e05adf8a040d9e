package app.task;

import com.inmobi.media.pi_2;

import function.ClickAction;

public final class NoArgSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        // Stateless, and every call delegates to pi_2.y with no arguments.
        return pi_2.y();
    }
}
