package app.task;

import com.inmobi.media.Pe;

import function.ClickAction;

public final class DeviceIdSupplier implements ClickAction {
    public DeviceIdSupplier() {
    }

    @Override
    public final Object invoke() {
        // Returns Pe.e() directly; each invoke calls it again.
        return Pe.e();
    }
}
