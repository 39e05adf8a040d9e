/*
 * Function0 that returns the static nk_2.c() result whenever it is invoked.
 */
package app.task;

import com.inmobi.media.nk_2;

import kotlin.jvm.functions.Function0;

public final class NetworkStateSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return nk_2.c();
    }
}
