package app.task;

import com.inmobi.media.Pe;

import function.ClickAction;

public final class DeviceModelSupplier implements ClickAction {
    public DeviceModelSupplier() {
    }

    @Override
    public final Object invoke() {
        // Returns Pe.d() directly; each invoke calls it again.
        return Pe.d();
    }
}
