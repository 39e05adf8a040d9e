package app.task;

import com.inmobi.media.Hc;

import functions.ClickAction;

/**
 * Stateless supplier that returns the result of Hc.d() on each call.
 */
public final class HcSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        return Hc.d();
    }
}
