/*
 * Holds one suspended call of c_2.b. On resume, invokeSuspend stores the result in x, sets the
 * sign bit of label z and calls c_2.b again with this object, so that call can read the label and
 * the fields r to w.
 */
package com.moloco.sdk.internal.services.events;

import com.moloco.sdk.u_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Keeps the state of c_2.b across suspension points.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = 67, m = "userAdInteractionExt")
public final class a_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  /**
   * The service is set once in the constructor and re-entered on every resume.
   */
  public final c_2 y;

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull final Object result) {
    x = result;
    z |= Integer.MIN_VALUE;
    return y.b(0L, null, this);
  }

  /**
   * This is the latest value, or wrapped failure, passed to invokeSuspend.
   */
  public Object x;

  public int z;

  public c_2 r;

  public com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3 s;

  public u_2.d_2 t;

  public u_2.d_2 u;

  public u_2.d_2 v;

  public long w;

  public a_2(final c_2 outerService, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    this.y = outerService;
  }
}
