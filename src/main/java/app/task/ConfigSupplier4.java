/*
 * Stateless Function0 whose invoke returns whatever the static C9.b() call returns.
 */
package app.task;

import com.inmobi.media.C9;
import kotlin.jvm.functions.Function0;

public final class ConfigSupplier4 implements Function0 {

    public ConfigSupplier4() {}

    @Override
    public final Object invoke() {
        return C9.b();
    }
}
