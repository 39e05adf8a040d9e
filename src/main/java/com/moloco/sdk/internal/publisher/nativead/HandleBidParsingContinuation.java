/*
 * Continuation for NativeAdLoader.handleBidParsing, which has two suspension points. It holds the
 * bid result, the listener and the request event across them, and when resumed it hands itself
 * back to the static handleBidParsing to carry on.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmEvent;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import i30.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {143, 159}, m = "handleBidParsing-BWLJW6A")
public final class HandleBidParsingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object bidResult;
    public AdLoadListener listener;
    public AcmEvent request;
    public Object result;
    public int stateFlags;
    public final NativeAdLoader this$0;

    public HandleBidParsingContinuation(NativeAdLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Flags a resume by setting the sign bit, as Kotlin suspend state machines expect.
        this.stateFlags |= Integer.MIN_VALUE;
        Object outcome = NativeAdLoader.handleBidParsing(this.this$0, null, null, null, this);
        // Passing the suspension marker through unchanged lets the caller suspend too; any
        // completed outcome is wrapped in s_2.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new s_2(outcome);
    }
}
