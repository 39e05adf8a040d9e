/*
 * Function0 that returns whatever the static ej_2.b() produces on each invoke.
 */
package app.task;

import com.inmobi.media.ej_2;

import kotlin.jvm.functions.Function0;

public final class ConfigLoadSupplier implements Function0 {
    public ConfigLoadSupplier() {
    }

    @Override
    public final Object invoke() {
        return ej_2.b();
    }
}
