/*
 * Supplies B5.a()'s result for kind 0. For any other kind it builds a new f_2 from a fresh a_2 and
 * the b_2 value read from l0_2.a, so each call yields a new object.
 */
package app.task;

import com.inmobi.media.B5;

import kotlin.jvm.functions.Function0;

public final class UserTrackerSupplier implements Function0 {
    public final int kind;

    public UserTrackerSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return B5.a();
            default:
                return new com.moloco.sdk.internal.services.usertracker.f_2(new com.moloco.sdk.internal.services.usertracker.a_2(),
                        (com.moloco.sdk.internal.services.usertracker.b_2) com.moloco.sdk.service_locator.l0_2.a.getValue());
        }
    }
}
