package com.moloco.sdk.acm.http;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;

/**
 * The result may be kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED; callers such as ExecuteContinuation check for it
 * before using the value.
 */
public interface MetricsRequestExecutor {
    @Nullable
    Object execute(@NotNull MetricsPayload request, @NotNull Function1 mapper, @NotNull kotlin.coroutines.jvm.internal.ContinuationImpl continuation);
}
