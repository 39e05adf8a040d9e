/*
 * Function0 that delegates each invoke to the static Pe.a() and returns its result.
 */
package app.task;

import com.inmobi.media.Pe;

import kotlin.jvm.functions.Function0;

public final class DeviceInfoSupplier implements Function0 {
    public DeviceInfoSupplier() {
    }

    @Override
    public final Object invoke() {
        return Pe.a();
    }
}
