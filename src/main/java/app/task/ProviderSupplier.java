package app.task;

import com.inmobi.media.n4_2;

/**
 * Holds no state. Each invoke returns whatever the static factory returns.
 */
public final class ProviderSupplier implements x30.a_2 {
    @Override
    public final Object invoke() {
        return n4_2.a();
    }
}
