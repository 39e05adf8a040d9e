/*
 * Continuation for NativeAdLoader.handleAssetsFetching, which has three suspension points. It
 * keeps the ad, the assets and the listener between them, and when resumed it calls the method
 * again, passing itself so execution picks up where it stopped.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.internal.publisher.AdLoadListener;

import i30.s_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = {192, 205, 212}, m = "handleAssetsFetching-yxL6bBk")
public final class HandleAssetsFetchingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Bid ad;
    public Object assets;
    public AdLoadListener listener;
    public Object result;
    public int stateFlags;
    public final NativeAdLoader this$0;

    public HandleAssetsFetchingContinuation(NativeAdLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit in stateFlags marks this call as a resume rather than a fresh start.
        this.stateFlags |= Integer.MIN_VALUE;
        Object outcome = this.this$0.handleAssetsFetching(null, null, null, 0L, this);
        // A suspension marker must pass through unwrapped so the caller suspends as well; only a
        // finished outcome is wrapped.
        return outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new s_2(outcome);
    }
}
