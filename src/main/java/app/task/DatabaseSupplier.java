/*
 * Supplies a value on demand. Kind 0 returns what A0.b gives for the target. Any other kind calls
 * open on the target with the fixed name ":memory:" and returns the result.
 */
package app.task;

import com.inmobi.media.A0;

public final class DatabaseSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public DatabaseSupplier(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return A0.b((A0) target);
            default:
                return ((o7.a_2.a_3) target).open(":memory:");
        }
    }
}
