/*
 * Runs, as a coroutine body, the removal of every key in the store held by an n_2. create builds a
 * fresh instance bound to the same owner, and invoke chains create and invokeSuspend, passing Unit
 * as the start value.
 */
package com.moloco.sdk.internal.services.init;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.services.init.InitCacheImpl$clearAll$2", f = "InitCache.kt", l = {}, m = "invokeSuspend")
public final class j_2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
  @Override
  public final Object invoke(final Object scope, final Object completion) {
    return ((j_2) (Object) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  public final n_2 r;

  @Override
  public final kotlin.coroutines.Continuation<Unit> create(final Object value, final kotlin.coroutines.Continuation<?> completion) {
    return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new j_2(r, (kotlin.coroutines.Continuation) completion);
  }

  // Removes every stored init cache entry.
  @Override
  public final Object invokeSuspend(final Object $result) {
    final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
    // If the coroutine was resumed with a failure, this rethrows it, so a failed start never
    // clears the store.
    kotlin.ResultKt.throwOnFailure($result);
    // commit writes before returning, so the entries are gone when Unit comes back; the body has
    // no suspension point.
    this.r.a.edit().clear().commit();
    return Unit.INSTANCE;
  }

  public j_2(final n_2 cacheOwner, final kotlin.coroutines.Continuation<? super j_2> completion) {
    // Arity 2 matches Function2, whose two arguments are the scope and the continuation.
    super(2, (kotlin.coroutines.Continuation) completion);
    this.r = cacheOwner;
  }
}
