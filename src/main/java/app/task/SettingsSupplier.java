/*
 * Function0 that delegates each invoke to the static W9.b() and returns its result.
 */
package app.task;

import com.inmobi.media.W9;

import kotlin.jvm.functions.Function0;

public final class SettingsSupplier implements Function0 {
    public SettingsSupplier() {
    }

    @Override
    public final Object invoke() {
        return W9.b();
    }
}
