package com.moloco.sdk.internal.error.crash;

import i30.h0_2;

import n30.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CrashDetectorService {
    /**
     * May return o30.a_2.COROUTINE_SUSPENDED; completion then arrives through continuation.
     */
    @Nullable
    Object register(@NotNull f_2<? super h0_2> continuation);
}
