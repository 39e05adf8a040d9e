/*
 * Continuation for NativeAdLoader.prepareAssets with one suspension point. When resumed it stores
 * the result and calls prepareAssets again with itself, returning whatever that call gives back.
 */
package com.moloco.sdk.internal.publisher.nativead;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.NativeAdLoader", f = "NativeAdLoader.kt", l = 289, m = "prepareAssets-8Mi8wO0")
public final class PrepareAssetsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int stateFlags;
    public final NativeAdLoader this$0;

    public PrepareAssetsContinuation(NativeAdLoader loader, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = loader;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks a resume so that prepareAssets continues from its saved state.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.this$0.prepareAssets(null, 0L, this);
    }
}
