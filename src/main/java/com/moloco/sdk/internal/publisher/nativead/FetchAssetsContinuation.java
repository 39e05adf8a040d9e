/*
 * Continuation for NativeAdLoader.fetchAssets. Its fields keep the event, loader and payload
 * across a suspension, and when it is resumed it calls fetchAssets again, passing itself so
 * execution can continue.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.acm.AcmEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 242, m = "fetchAssets-8Mi8wO0")
public final class FetchAssetsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AcmEvent fetchToken;
    public NativeAdLoader loaderRequest;
    public String payload;
    public Object result;
    public int stateFlags;
    public final NativeAdLoader this$0;

    public FetchAssetsContinuation(NativeAdLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of stateFlags before re-entering, which Kotlin suspend state machines
        // use to tell a resume from a fresh call.
        this.stateFlags |= Integer.MIN_VALUE;
        return NativeAdLoader.fetchAssets(this.this$0, null, 0L, this);
    }
}
