/*
 * Declares two suspending operations: one takes only a continuation and completes with Unit, the
 * other takes an app key and non-null mediation info.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface p_2 {
    @Nullable
    Object a(@NotNull kotlin.coroutines.Continuation<? super Unit> completion);

    @Nullable
    Object a(@NotNull String appKey, @NotNull MediationInfo mediationInfo, @NotNull kotlin.coroutines.jvm.internal.ContinuationImpl completion);
}
