/*
 * Continuation frame for prepareVideoAsset, which has two suspension points. When resumed it saves
 * the result, sets the sign bit of label and calls AdPromptBaseDialog.prepareVideoAsset again,
 * passing itself as the continuation.
 */
package com.moloco.sdk.internal.publisher.nativead.parser;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.AdCallbacks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.moloco.sdk.internal.publisher.nativead.parser.PrepareNativeAssetsKt", f = "PrepareNativeAssets.kt", l = {148,
        155}, m = "prepareVideoAsset-exY8QGI")
public final class PrepareVideoAssetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

     public Object result;
     public int label;

     // The video source, the video asset and the timeout are kept here so that the resumed call
     // continues with the same values it started with.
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
     public PrepareVideoAssetContinuation(kotlin.coroutines.Continuation continuation) {
          super(continuation);
     }
}
