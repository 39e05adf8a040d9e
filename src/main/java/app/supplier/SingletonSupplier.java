package app.supplier;

import kotlin.jvm.functions.Function0;

/**
 * Supplier that returns the shared DefaultsHolder instance on every call.
 */
public final class SingletonSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return DefaultsHolder.INSTANCE;
    }
}
