/*
 * Function0 that returns the static Xi.a() result on every invoke.
 */
package app.task;

import com.inmobi.media.Xi;

import kotlin.jvm.functions.Function0;

public final class SessionSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Xi.a();
    }
}
