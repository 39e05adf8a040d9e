/*
 * Abstract base for full-screen ads; it forwards construction to BaseAd and requires subclasses to
 * show the ad on an activity, reporting through the callback.
 */
package ads4;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.bidmachine.AdsFormat;

/**
 * Базовый класс для полноэкранных форматов: Interstitial и Rewarded.
 */
public abstract class FullScreenAd extends BaseAd{
    public FullScreenAd(
            GamAdLoader loader,
            AdsFormat format,
            AdCandidate candidate) {
        super(loader, format, candidate);
    }

    public abstract void show(@NonNull Activity activity, @NonNull GamAdCallback callback)throws Throwable;
}
