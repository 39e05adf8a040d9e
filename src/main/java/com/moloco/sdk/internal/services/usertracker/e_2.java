/*
 * Carries one suspended call of f_2.a. On resume it saves the result in t, sets the sign bit of
 * label v and calls f_2.a again with this object. Fields r and s keep two untyped values across
 * the pause.
 */
package com.moloco.sdk.internal.services.usertracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Keeps the state of f_2.a across suspension points.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl", f = "UserTrackerService.kt", l = {48,
        33, 36}, m = "getIdentifier")
public final class e_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final f_2 u;

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull final Object result) {
    t = result;
    v |= Integer.MIN_VALUE;
    return u.a(this);
  }

  public Object t;

  public int v;

  public Object r;

  public Object s;

  public e_2(
      final f_2 outerService, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.u = outerService;
  }
}
