package app.task;

import com.inmobi.media.Ga;

import functions.ClickAction;

/**
 * Supplies Ga.a() anew on every invoke; nothing is cached here.
 */
public final class AdapterSupplier implements ClickAction {
    @Override // functions.ClickAction
    public final Object invoke() {
        return Ga.a();
    }
}
