/*
 * Continuation for NativeAdLoader.handleOrtbParsing. It keeps the request and the bid result
 * across its single suspension point, and when resumed it re-enters the static method with itself.
 */
package com.moloco.sdk.internal.publisher.nativead;

import i30.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 175, m = "handleOrtbParsing-BWLJW6A")
public final class HandleOrtbParsingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object bidResult;
    public Object request;
    public Object result;
    public int stateFlags;
    public final NativeAdLoader this$0;

    public HandleOrtbParsingContinuation(NativeAdLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit tells the re-entered method that this is a resume, not a first call.
        this.stateFlags |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleOrtbParsing(this.this$0, null, null, null, this);
        // Returns the suspension marker as is so suspension reaches the caller; otherwise the
        // outcome is wrapped.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new s_2(outcome);
    }
}
