/*
 * Carries one suspended call of u_2.c. On resume it saves the result in v, sets the sign bit of
 * label x and calls u_2.c again with this object. The string s, the mediation info t and the acm
 * recorder u are kept across the pause.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.publisher.MediationInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Keeps the state of u_2.c across suspension points.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitServiceImpl", f = "InitService.kt", l = {94, 107}, m = "fetchInitResponse")
public final class q_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final u_2 w;

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull final Object result) {
    v = result;
    x |= Integer.MIN_VALUE;
    return w.c(null, null, null, this);
  }

  public Object v;

  public int x;

  public u_2 r;

  public String s;

  public MediationInfo t;

  public com.moloco.sdk.acm.recorder.b_2 u;

  public q_2(final u_2 outerService, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.w = outerService;
  }
}
