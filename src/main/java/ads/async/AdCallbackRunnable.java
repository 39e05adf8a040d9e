/*
 * Runs one of three deferred callbacks chosen by type. It casts target and argument to the classes
 * that type expects, so a mismatched pair throws ClassCastException when run. Type 0 reports a
 * banner load failure to the holder's listener as a LOAD_FAILED result with the SDK's code and
 * message. Type 1 passes both values to y1_2.d. Any other type hands the exception to the
 * callback's onFailure.
 */
package ads.async;

import adresult.AdResult;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import com.applovin.impl.y1_2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

public final class AdCallbackRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public AdCallbackRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AdMobBanner.LoadHolder loadHolder = (AdMobBanner.LoadHolder) this.target;
                AdError adError = (LoadAdError) this.argument;
                loadHolder.listener.onAdUnitError(loadHolder.banner, new AdResult(AdResult.LOAD_FAILED, adError.getCode(), adError.getMessage()));
                return;
            case 1:
                y1_2.d((com.applovin.impl.adview.g_2) this.target, (Runnable) this.argument);
                return;
            default:
                ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
                ClientException2 clientException2 = (ClientException2) this.argument;
                // Unlike the other branches, a null callback is skipped here instead of throwing.
                if (resultCallback2 != null) {
                    resultCallback2.onFailure(clientException2);
                    return;
                }
                return;
        }
    }
}
