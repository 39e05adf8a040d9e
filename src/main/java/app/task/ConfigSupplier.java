package app.task;

import com.inmobi.media.Xg;

import core.NoValue;

import function.ClickAction;

public final class ConfigSupplier implements ClickAction {
    public final int i;

    public ConfigSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        // Only i 0 calls Xg.f(); every other value yields NoValue.INSTANCE.
        switch (i) {
            case 0:
                return Xg.f();
            default:
                return NoValue.INSTANCE;
        }
    }
}
