/*
 * Function0 that returns the result of the static call B5.b() each time it is invoked.
 */
package app.task;

import com.inmobi.media.B5;

import kotlin.jvm.functions.Function0;

public final class LoaderSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return B5.b();
    }
}
