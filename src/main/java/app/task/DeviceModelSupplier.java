/*
 * Function0 that delegates each invoke to the static Pe.d() and returns its result.
 */
package app.task;

import com.inmobi.media.Pe;

import kotlin.jvm.functions.Function0;

public final class DeviceModelSupplier implements Function0 {
    public DeviceModelSupplier() {
    }

    @Override
    public final Object invoke() {
        return Pe.d();
    }
}
