/*
 * Continuation frame for the suspending prepareImageAsset call. It keeps the image asset across a
 * suspension, and when resumed it stores the result and calls AdPromptBaseDialog.prepareImageAsset
 * again, passing itself as the continuation.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = 113, m = "prepareImageAsset")
public final class PrepareImageAssetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public com.moloco.sdk.internal.publisher.nativead.model.NativeResponse.Asset.Image imageAsset;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sets the sign bit of label before calling back in, which is the Kotlin coroutine
        // convention for marking a frame that the suspended call is already using.
        label |= Integer.MIN_VALUE;
        return AdPromptBaseDialog.prepareImageAsset(null, null, this);
    }

    public PrepareImageAssetContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
