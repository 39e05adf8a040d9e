/*
 * Holds one suspended call of c_2.a. On resume it saves the result in s, sets the sign bit of
 * label u and calls c_2.a again with this object. Field r keeps one string across the pause.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Keeps the state of c_2.a across suspension points.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl", f = "CustomUserEventBuilderServiceImpl.kt", l = 52, m = "userAdInteractionExtAsQueryParameter")
public final class b_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public final c_2 t;

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull final Object result) {
    s = result;
    u |= Integer.MIN_VALUE;
    return t.a(0L, null, null, this);
  }

  public Object s;

  public int u;

  public String r;

  public b_2(
      final c_2 outerService, final kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
    super(completion);
    // The owner is re-entered on every resume.
    this.t = outerService;
  }
}
