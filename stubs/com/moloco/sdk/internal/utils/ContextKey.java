// Stand-in for the Moloco SDK: ContextKey, only the members the app calls.
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.CoroutineContext;

/** Key of the ContextElement that marks one scope as entered; keys of the same scope are equal. */
public final class ContextKey implements CoroutineContext.Key<ContextElement> {
   public final Object scope;

   public ContextKey(Object scope) {
      this.scope = scope;
   }

   @Override
   public final boolean equals(Object other) {
      return this == other || (other instanceof ContextKey && this.scope == ((ContextKey) other).scope);
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.scope);
   }
}
