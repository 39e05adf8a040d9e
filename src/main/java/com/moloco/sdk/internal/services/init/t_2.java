/*
 * Carries one suspended call of u_2.a. On resume it saves the result in t, sets the sign bit of
 * label v and calls u_2.a again with this object. Fields s and r keep an acm g_2 and a recorder
 * b_2 across the pause.
 */
package com.moloco.sdk.internal.services.init;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Keeps the state of u_2.a across suspension points.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = 68, m = "performInit")
public final class t_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final u_2 u;

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull final Object result) {
    t = result;
    v |= Integer.MIN_VALUE;
    return u.a(null, null, this);
  }

  public Object t;

  public int v;

  public com.moloco.sdk.acm.g_2 s;

  public com.moloco.sdk.acm.recorder.b_2 r;

  public t_2(final u_2 outerService, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.u = outerService;
  }
}
