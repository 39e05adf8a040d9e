/*
 * No-argument function that returns whatever o9_2.c produces.
 */
package app.task;

import com.inmobi.media.o9_2;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier2 implements Function0 {
    @Override
    public final Object invoke() {
        return o9_2.c();
    }
}
