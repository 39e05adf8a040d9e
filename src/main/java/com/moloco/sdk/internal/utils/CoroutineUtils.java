/*
 * Runs a suspending block with a marker element for the given scope added to its coroutine
 * context. When the caller's context already carries that marker, it skips the context switch.
 */
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineUtils {
   @Nullable
   public static final Object runInContext(@NotNull r40.a_2 scope, @NotNull Function1 block, @NotNull Continuation continuation) {
      // A new key is built on each call, so the lookup below depends on how ContextKey compares
      // keys.
      ContextKey key = new ContextKey(scope);
      CoroutineContext context = continuation.getContext();
      // Already running inside this scope: invoke the block directly
      if (context.get(key) != null) {
         return block.invoke(continuation);
      } else {
         ContextElement element = new ContextElement(key);
         // withContext adds the marker element and runs the block through ScopedBlock, so nested
         // calls can find the marker and take the direct path above.
         return BuildersKt.withContext(element, new ScopedBlock(scope, block, null), continuation);
      }
   }
}
