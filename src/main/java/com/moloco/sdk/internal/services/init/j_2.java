package com.moloco.sdk.internal.services.init;

import i30.h0_2;

import i40.j0_2;

@p30.e_2(c = "com.moloco.sdk.internal.services.init.InitCacheImpl$clearAll$2", f = "InitCache.kt", l = {}, m = "invokeSuspend")
public final class j_2 extends p30.i_2 implements x30.p_2 {
  @Override
  public final Object invoke(final Object scope, final Object completion) {
    // Each invocation creates a fresh instance, so every clear runs with its own continuation.
    return ((j_2) (Object) create((j0_2) scope, (n30.f_2) completion)).invokeSuspend(h0_2.a);
  }

  public final n_2 r;

  @Override
  public final n30.f_2<h0_2> create(final Object value, final n30.f_2<?> completion) {
    return (n30.f_2<h0_2>) (n30.f_2) new j_2(r, (n30.f_2) completion);
  }

  // Removes every stored init cache entry.
  @Override
  public final Object invokeSuspend(final Object $result) {
    final o30.a_2 suspended = o30.a_2.COROUTINE_SUSPENDED;
    i30.t_2.b($result);
    // clear() drops every key, and commit() writes the change before returning. The store is
    // therefore empty when this coroutine completes.
    this.r.a.edit().clear().commit();
    return h0_2.a;
  }

  public j_2(final n_2 cacheOwner, final n30.f_2<? super j_2> completion) {
    super(2, (n30.f_2) completion);
    this.r = cacheOwner;
  }
}
