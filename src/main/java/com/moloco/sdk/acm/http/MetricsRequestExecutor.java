package com.moloco.sdk.acm.http;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import x30.l_2;

/**
 * The result may be o30.a_2.COROUTINE_SUSPENDED; callers such as ExecuteContinuation check for it
 * before using the value.
 */
public interface MetricsRequestExecutor {
    @Nullable
    Object execute(@NotNull MetricsPayload request, @NotNull l_2 mapper, @NotNull p30.c_2 continuation);
}
