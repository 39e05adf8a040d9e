/*
 * Forwards load, load-failure, error and click events to one wrapped unified callback, one call
 * per event, with no logic of its own.
 */
package ads4;

import androidx.annotation.NonNull;

import adbase.AdResult;

import callbacks.AdCallback;

public abstract class GamAdCallbackBase<GAMAdType extends BaseAd, UnifiedAdCallbackType extends AdCallback> implements AdListener2 {
    @NonNull
    public final UnifiedAdCallbackType callback;

    public GamAdCallbackBase(@NonNull UnifiedAdCallbackType unifiedAdCallback) {
        this.callback = unifiedAdCallback;
    }

    public final void onAdFailed(@NonNull AdResult error) {
        this.callback.onAdFailed(error);
    }

    @Override
    public final void onAdLoaded() {
        this.callback.onAdLoaded();
    }

    @Override
    public final void onAdFailedToLoad() {
        this.callback.onAdFailedToLoad();
    }

    @Override
    public final void onAdClicked() {
        this.callback.onAdClicked();
    }
}
