/*
 * Supplies B5.c()'s result for kind 0. For any other kind it builds a new c_2 from the value read
 * from k0_2.a, so each call yields a fresh object.
 */
package app.task;

import com.inmobi.media.B5;
import com.moloco.sdk.service_locator.k0_2;

import kotlin.jvm.functions.Function0;

public final class TrackerSupplier implements Function0 {
    public final int kind;

    public TrackerSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return B5.c();
            default:
                return new com.moloco.sdk.internal.services.usertracker.c_2((com.moloco.sdk.internal.services.m0_2) k0_2.a.getValue());
        }
    }
}
