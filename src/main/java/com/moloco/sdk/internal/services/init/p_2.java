package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import i30.h0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface p_2 {
    @Nullable
    Object a(@NotNull n30.f_2<? super h0_2> completion);

    /**
     * Unlike d_2.a, this overload needs a non-null mediationInfo.
     */
    @Nullable
    Object a(@NotNull String appKey, @NotNull MediationInfo mediationInfo, @NotNull p30.c_2 completion);
}
