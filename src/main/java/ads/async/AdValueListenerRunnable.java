package ads.async;

import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.AdValue;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

/**
 * Runs one of three callbacks, picked by kind. Target and argument are cast unchecked to the types
 * that kind expects.
 */
public final class AdValueListenerRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public AdValueListenerRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdLifecycleListener.AdValueCallback adValueCallback = (AdLifecycleListener.AdValueCallback) this.target;
                // The revenue is passed on in micros, unscaled.
                adValueCallback.ad.onAdRevenue(AdRequestHelper.toEstimatedPrice((AdValue) this.argument));
                return;
            case 1:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.target, (AppLovinAd) this.argument);
                return;
            default:
                ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
                Exception exc = (Exception) this.argument;
                // The original exception is kept as the cause of the reported failure.
                resultCallback2.onFailure(new ClientException2(37, exc, "Failed to create md5"));
                return;
        }
    }
}
