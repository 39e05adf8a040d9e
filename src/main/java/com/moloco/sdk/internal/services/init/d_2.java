/*
 * Declares one suspending operation that takes an app key, optional mediation info and an acm
 * recorder, and delivers its result through the given continuation.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface d_2 {
  @Nullable
  Object a(
      @NotNull final String appKey,
      @Nullable final MediationInfo mediationInfo,
      @NotNull final com.moloco.sdk.acm.recorder.a_2 recorder,
      @NotNull final kotlin.coroutines.jvm.internal.ContinuationImpl completion);
}
