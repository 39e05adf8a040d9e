/*
 * Continuation for NativeAdLoader.load with one suspension point. It stores only the resume result
 * and the state flags, and when resumed it calls load again, passing itself.
 */
package com.moloco.sdk.internal.publisher.nativead;

import i30.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 99, m = "load-BWLJW6A")
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final NativeAdLoader this$0;

    public LoadContinuation(NativeAdLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit set here marks the call as a resume under Kotlin's suspend state-machine
        // convention.
        this.stateFlags |= Integer.MIN_VALUE;
        Object outcome = this.this$0.load(null, null, null, this);
        // A suspended outcome is returned as is; a finished one is wrapped in s_2 for the caller.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new s_2(outcome);
    }
}
