/*
 * Carries one suspended call of h_2.a. On resume it saves the result in y, sets the sign bit of
 * label A and calls h_2.a again with this object. Fields r to x hold values that must outlive a
 * pause, among them an n0_2, an x_2, an acm recorder and a g_2.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.internal.services.n0_2;
import com.moloco.sdk.internal.services.x_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Keeps the state of h_2.a across suspension points.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitApiImpl", f = "InitApi.kt", l = {67, 157, 99}, m = "invoke")
public final class f_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final h_2 z;

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull final Object result) {
    y = result;
    A |= Integer.MIN_VALUE;
    return z.a(null, null, null, this);
  }

  public Object y;

  public int A;

  public h_2 r;

  public n0_2 w;

  public Object s;

  public x_2 x;

  public Object t;

  public com.moloco.sdk.acm.recorder.a_2 u;

  public com.moloco.sdk.acm.g_2 v;

  public f_2(final h_2 outerService, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.z = outerService;
  }
}
