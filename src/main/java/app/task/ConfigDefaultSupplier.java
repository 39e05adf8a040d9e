/*
 * Function0 that holds only an int branch code and no target object.
 */
package app.task;

import com.inmobi.media.Eh;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConfigDefaultSupplier implements Function0 {
    /**
     * Fixed at construction, so a given instance always takes the same branch.
     */
    public final int i;

    public ConfigDefaultSupplier(int i) {
        this.i = i;
    }
    @Override
    public final Object invoke() {
        // Only i 0 calls Eh.a(); every other value yields Unit.INSTANCE.
        switch (i) {
            case 0:
                return Eh.a();
            default:
                return Unit.INSTANCE;
        }
    }
}
