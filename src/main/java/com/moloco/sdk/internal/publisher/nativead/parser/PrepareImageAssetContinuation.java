package com.moloco.sdk.internal.publisher.nativead.parser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@p30.e_2(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = 113, m = "prepareImageAsset")
public final class PrepareImageAssetContinuation extends p30.c_2 {
    public Object result;
    public int label;

    public com.moloco.sdk.internal.publisher.nativead.model.NativeResponse.Asset.Image imageAsset;

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return AdPromptBaseDialog.prepareImageAsset(null, null, this);
    }

    public PrepareImageAssetContinuation(n30.f_2 continuation) {
        super(continuation);
    }
}
