package app.task;

import com.inmobi.media.Eh;

import core.NoValue;

import function.ClickAction;

public final class ConfigDefaultSupplier implements ClickAction {
    public final int i;

    public ConfigDefaultSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        // Only i 0 calls Eh.a(); every other value yields NoValue.INSTANCE.
        switch (i) {
            case 0:
                return Eh.a();
            default:
                return NoValue.INSTANCE;
        }
    }
}
