package app.task;

import com.inmobi.media.Pe;

import functions.ClickAction;

public final class PrimaryProviderSupplier implements ClickAction {
    public final int kind;

    public PrimaryProviderSupplier(int i) {
        this.kind = i;
    }

    @Override // functions.ClickAction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 returns Pe.g(); any other kind returns s6_2.e().
                return Pe.g();
            default:
                return com.inmobi.media.s6_2.e();
        }
    }
}
