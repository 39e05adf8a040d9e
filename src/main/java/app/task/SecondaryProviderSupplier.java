package app.task;

import com.inmobi.media.Pe;

import functions.ClickAction;

public final class SecondaryProviderSupplier implements ClickAction {
    public final int kind;

    public SecondaryProviderSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        // Kind 0 returns Pe.h(); any other kind returns s6_2.b().
        switch (this.kind) {
            case 0:
                return Pe.h();
            default:
                return com.inmobi.media.s6_2.b();
        }
    }
}
