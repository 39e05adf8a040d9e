package app.task;

import com.inmobi.media.Pe;

import function.ClickAction;

public final class DeviceInfoSupplier implements ClickAction {
    public DeviceInfoSupplier() {
    }

    @Override
    public final Object invoke() {
        // Returns Pe.a() directly; each invoke calls it again.
        return Pe.a();
    }
}
