/*
 * Continuation frame for prepareNativeAssets, whose DebugMetadata lists two suspension points. It
 * holds the asset list, the timeout and the assets in progress across those points, and when
 * resumed it records the result and calls AdPromptBaseDialog.prepareNativeAssets again with
 * itself.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {37,
        58}, m = "prepareNativeAssets-exY8QGI")
public final class PrepareNativeAssetsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;

    public List assetList;
    public long timeout;

    public Object assets;
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The sign bit marks the frame as already in use before the call goes back in.
        this.label |= Integer.MIN_VALUE;
        return AdPromptBaseDialog.prepareNativeAssets(null, null, 0L, this);
    }
    public PrepareNativeAssetsContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }
}
