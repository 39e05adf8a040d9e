/*
 * Runs one of three deferred calls chosen by type, and target and argument must match the classes
 * that type casts to. Type 0 turns a paid-event AdValue into an estimated price on the held
 * banner, and type 1 passes both values to B.d. Any other type hands a CloudEntryList to the
 * callback's onSuccess, with no null check on the callback.
 */
package ads.async;

import com.google.android.gms.ads.AdValue;
import com.ironsource.B;

import java.util.Map;

import cloud.alvania.CloudEntryList;
import cloud.alvania.ResultCallback2;

public final class AdValueRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public AdValueRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                ((AdMobBanner.PriceHolder) this.target).banner.setEstimatedPrice(AdRequestHelper.toEstimatedPrice((AdValue) this.argument));
                return;
            case 1:
                B.d((B) this.target, (Map) this.argument);
                return;
            default:
                ((ResultCallback2) this.target).onSuccess((CloudEntryList) this.argument);
                return;
        }
    }
}
