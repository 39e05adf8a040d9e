/*
 * Runs one of two deferred callbacks picked by kind, casting its two arguments to the types that
 * kind expects.
 */
package app.ads;

import com.adjust.sdk.ActivityHandler;
import com.google.android.gms.ads.AdValue;

public
final class DispatchRunnable implements Runnable
{
    public final int kind; // selects which action run() performs
    public final Object first, second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Converts the paid AdValue into an EstimatedPrice for the listener.
                AdCallbacks.PriceCallback callback = (AdCallbacks.PriceCallback) first;
                AdValue adValue = (AdValue) second;
                // The price is converted and delivered on whatever thread runs this runnable.
                callback.listener.onPaidEvent(AdRequestUtils.toEstimatedPrice(adValue));
                break;
            }
            // Every kind other than 0 passes the string and the ActivityHandler to
            // ActivityHandler.o.
            default: {
                ActivityHandler handler = (ActivityHandler) first;
                ActivityHandler.o((String) second, handler);
                break;
            }
        }
    }
}
