/*
 * Declares one suspending call that takes only a continuation and delivers its result through it.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface d_2 {
  @Nullable
  Object a(@NotNull final kotlin.coroutines.jvm.internal.ContinuationImpl completion);
}
