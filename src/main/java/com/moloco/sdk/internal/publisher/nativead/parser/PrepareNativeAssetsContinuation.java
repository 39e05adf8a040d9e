package com.moloco.sdk.internal.publisher.nativead.parser;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@p30.e_2(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {37,
        58}, m = "prepareNativeAssets-exY8QGI")
public final class PrepareNativeAssetsContinuation extends p30.c_2 {
    public Object result;
    public int label;

    public List assetList;
    public long timeout;

    public Object assets;
    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return AdPromptBaseDialog.prepareNativeAssets(null, null, 0L, this);
    }
    public PrepareNativeAssetsContinuation(n30.f_2 continuation) {
        super(continuation);
    }
}
