/*
 * Contract for installing crash detection from a coroutine: register takes the caller's
 * continuation and returns either a result or the suspension marker.
 */
package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashDetectorService {
    /**
     * May return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED; completion then arrives through continuation.
     */
    @Nullable
    Object register(@NotNull Continuation<? super Unit> continuation);
}
