/*
 * Callback that ignores its Throwable argument and calls a on the stored c1_2 handle, then returns
 * Unit.
 */
package app.engine.cancel;

import i40.c1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HandleCloseHandler implements Function1 {
    public final c1_2 $handle;

    public HandleCloseHandler(c1_2 handle) {
        this.$handle = handle;
    }

    @Override
    public final Object invoke(Object throwable) {
        this.$handle.a();
        return Unit.INSTANCE;
    }
}
