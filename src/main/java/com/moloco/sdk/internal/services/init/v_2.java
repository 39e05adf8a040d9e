package com.moloco.sdk.internal.services.init;

import i30.h0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface v_2 {
  /**
   * Both overloads may return null instead of a value.
   */
  @Nullable
  h0_2 a(@NotNull final o_2 timeoutTask, final long delayMillis);

  @Nullable
  h0_2 a(final long delayMillis);
}
