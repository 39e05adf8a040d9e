/*
 * Supplies one fixed PlayerFactory: every get call returns the instance given to the constructor.
 */
package app.bridge;

import app.videoplayer.PlayerFactory;

import com.google.common.base.Supplier;

public final class ProvidedValue implements Supplier {
    public final PlayerFactory value;

    public ProvidedValue(PlayerFactory value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
