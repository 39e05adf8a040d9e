/*
 * Function0 that returns the result of the static L2.b() each time it is invoked.
 */
package app.task;

import com.inmobi.media.L2;

import kotlin.jvm.functions.Function0;

public final class LibraryVersionSupplier implements Function0 {
    public LibraryVersionSupplier() {
    }

    @Override
    public final Object invoke() {
        return L2.b();
    }
}
