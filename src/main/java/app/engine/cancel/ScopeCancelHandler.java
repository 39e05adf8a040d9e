/*
 * Callback that ignores its Throwable argument and calls f with null on the stored n2_2 scope, so
 * the cause is never forwarded.
 */
package app.engine.cancel;

import i40.n2_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopeCancelHandler implements Function1 {
    public final n2_2 $scope;

    public ScopeCancelHandler(n2_2 scope) {
        this.$scope = scope;
    }

    @Override
    public final Object invoke(Object throwable) {
        this.$scope.f(null);
        return Unit.INSTANCE;
    }
}
