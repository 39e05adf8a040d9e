/*
 * Kotlin Function0 whose invoke builds a new EventRecorder. It serves as the factory behind a lazy
 * value, and kind is stored but not read by invoke.
 */
package app.task;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventRecorder;

import kotlin.jvm.functions.Function0;

/**
 * Kind 1 (the one EventsRegistry.recorderLazy uses) builds the event recorder that the events
 * tracker is handed.
 */
public final class RecorderSupplier implements Function0 {
    public final int kind;

    public RecorderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Every call creates a new recorder; any caching is up to the caller.
        return new EventRecorder();
    }
}
