package app.task;

import functions.ClickAction;

public final class ProviderSupplierF implements ClickAction {
    @Override // functions.ClickAction
    public final Object invoke() {
        // Calls s6_2.f() on every invoke; nothing is cached here.
        return com.inmobi.media.s6_2.f();
    }
}
