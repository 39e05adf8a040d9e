/*
 * Function0 whose result is chosen by the int code: Ld.b for code 0, pi_2.m on a String for code
 * 1, and otherwise the id read from the held a_2's b.a.
 */
package app.task;

import com.inmobi.media.Ld;
import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function0;

public final class IdentifierSupplier implements Function0 {
    public final int i;
    public final Object target;

    public IdentifierSupplier(Object target, int i) {
        this.i = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (i) {
            case 0:
                return Ld.b((Ld) this.target);
            case 1:
                return pi_2.m((String) this.target);
            default:
                com.moloco.sdk.internal.ilrd.a_2.c_2 info = ((com.moloco.sdk.internal.ilrd.a_2) this.target).b;
                if (info != null) {
                    String id = info.a;
                    if (id != null) {
                        return id;
                    }
                }
                // Reached when either b or its a field is null, so an id from IdHelper.newId takes
                // the place of the missing one.
                return IdHelper.newId("toString(...)");
        }
    }
}
