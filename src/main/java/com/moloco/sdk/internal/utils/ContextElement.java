/*
 * Tags a coroutine context with a ContextKey so that code can later find, by key lookup, that it
 * runs under that key. fold passes only this element to the operation. get, minusKey and plus use
 * the standard single-element behaviour of CoroutineContext.Element, keyed on the stored key.
 */
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContextElement implements CoroutineContext.Element {
   @NotNull
   public final ContextKey key;

   public ContextElement(@NotNull ContextKey key) {
      this.key = key;
   }

   @Override
   public final <R> R fold(R initial, @NotNull Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      // A single element folds in one step, so the result is operation(initial, this).
      return operation.invoke(initial, this);
   }

   @Override
   @Nullable
   public final <E extends CoroutineContext.Element> E get(@NotNull CoroutineContext.Key<E> key) {
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public final CoroutineContext.Key getKey() {
      return this.key;
   }

   @Override
   @NotNull
   public final CoroutineContext minusKey(@NotNull CoroutineContext.Key<?> key) {
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   @NotNull
   public final CoroutineContext plus(@NotNull CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }
}
