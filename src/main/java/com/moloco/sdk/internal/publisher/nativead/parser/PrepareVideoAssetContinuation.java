package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.AdCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@p30.e_2(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {148,
        155}, m = "prepareVideoAsset-exY8QGI")
public final class PrepareVideoAssetContinuation extends p30.c_2 {

     public Object result;
     public int label;

     public AdCallbacks videoSource;
     public com.moloco.sdk.internal.publisher.nativead.model.NativeResponse.Asset.Video videoAsset;
     public long timeout;

     @Override
     @Nullable
     public final Object invokeSuspend(@NotNull Object result) {
          this.result = result;
          label |= Integer.MIN_VALUE;
          return AdPromptBaseDialog.prepareVideoAsset(null, null, 0L, this);
     }
     public PrepareVideoAssetContinuation(n30.f_2 continuation) {
          super(continuation);
     }
}
