/*
 * Adapts a LazyValue to ClickAction, so invoke returns the result of LazyValue.compute applied to
 * the wrapped delegate.
 */
package app.lazy;

import actions.ClickAction;

public final class DelegatingSupplier implements ClickAction {
    public final LazyValue delegate;

    public DelegatingSupplier(LazyValue delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        return LazyValue.compute(this.delegate);
    }
}
