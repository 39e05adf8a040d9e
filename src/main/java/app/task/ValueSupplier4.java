/*
 * Function0 returning pi_2.b for a pi_2 target when kind is 0. For any other kind it returns the
 * static i0_2.b applied to the a field of an f0_2 target.
 */
package app.task;

import com.inmobi.media.pi_2;
import kotlin.jvm.functions.Function0;

public final class ValueSupplier4 implements Function0 {

    public final int kind;
    public final Object target;

    public ValueSupplier4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:  return pi_2.b((pi_2)this.target);
            default: return km.i0_2.b(((km.f0_2)this.target).a);
        }
    }
}
