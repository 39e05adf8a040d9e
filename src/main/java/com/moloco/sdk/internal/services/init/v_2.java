/*
 * Declares two Unit-returning calls that take a delay in milliseconds; one of them also takes an
 * o_2 task.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface v_2 {
  @Nullable
  Unit a(@NotNull final o_2 timeoutTask, final long delayMillis);

  @Nullable
  Unit a(final long delayMillis);
}
