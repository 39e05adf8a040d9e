package ads.async;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;
import com.inmobi.media.a2_2;
import com.ironsource.B;

import io.bidmachine.protobuf.Waterfall;

import app.gam.waterfall.AdPriceResult;

import app.ui.callback2.ErrorView;

/**
 * Unlike the sibling runnables, the constructor takes the target first and the type second.
 */
public final class AdInfoRunnable implements Runnable {
    public final int type;
    public final Object target;

    public AdInfoRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdPriceResult adPriceResult;
        switch (this.type) {
            case 0:
                AdMobBanner.LoadHolder loadHolder = (AdMobBanner.LoadHolder) this.target;
                AdMobBanner adMobBanner = loadHolder.banner;
                BaseAdView baseAdView = adMobBanner.adView;
                // The result stays null when the view is gone or when neither a price nor response
                // info is available.
                adPriceResult = null;
                if (baseAdView != null) {
                    // This name array goes to extractEstimatedPrice unchanged and must match what
                    // that helper expects for banner views.
                    Waterfall.Result.EstimatedPrice extractEstimatedPrice = AdRequestHelper.extractEstimatedPrice(baseAdView, new String[]{"zza", "zzj", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = baseAdView.getResponseInfo();
                    String obj = responseInfo != null ? responseInfo.toString() : null;
                    if (extractEstimatedPrice != null || obj != null) {
                        adPriceResult = new AdPriceResult(extractEstimatedPrice, obj);
                    }
                }
                // The price is stored on the banner before the listener runs, so the listener sees
                // it already set.
                adMobBanner.setPriceResult(adPriceResult);
                loadHolder.listener.onAdUnitLoaded(adMobBanner, adPriceResult);
                return;
            case 1:
                a2_2.f((a2_2) this.target);
                return;
            case 2:
                B.e((B) this.target);
                return;
            default:
                ((ErrorView) this.target).showRetry();
                return;
        }
    }
}
