/*
 * Function0 that holds only an int branch code and no target; the switch maps that code to a
 * result.
 */
package app.task;

import com.inmobi.media.Xg;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConfigSupplier implements Function0 {
    /**
     * Fixed at construction, so one instance returns from the same branch on every invoke.
     */
    public final int i;

    public ConfigSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        // Only i 0 calls Xg.f(); every other value yields Unit.INSTANCE.
        switch (i) {
            case 0:
                return Xg.f();
            default:
                return Unit.INSTANCE;
        }
    }
}
