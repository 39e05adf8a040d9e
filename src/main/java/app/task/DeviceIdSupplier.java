/*
 * Function0 that delegates each invoke to the static Pe.e() and returns its result.
 */
package app.task;

import com.inmobi.media.Pe;

import kotlin.jvm.functions.Function0;

public final class DeviceIdSupplier implements Function0 {
    public DeviceIdSupplier() {
    }

    @Override
    public final Object invoke() {
        return Pe.e();
    }
}
