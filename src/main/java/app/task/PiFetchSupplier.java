package app.task;

import com.inmobi.media.pi_2;

import functions.ClickAction;

/**
 * Stateless supplier that returns whatever pi_2.f() gives on each call.
 */
public final class PiFetchSupplier implements ClickAction {
    @Override
    public final Object invoke() {
        return pi_2.f();
    }
}
