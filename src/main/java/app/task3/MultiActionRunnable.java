/*
 * Runs one of four actions chosen by kind, with target and payload cast to types that depend on
 * the kind. Kind 0 gives a browser history cursor to the edit-URL presenter's view. Kind 1 passes
 * a device list to the cast manager behind a CastDetectTimer. Kind 2 forwards an ad response to
 * the holder's callback. Any other kind builds a price result from a rewarded ad and delivers it
 * to the request's sink and callback.
 */
package app.task3;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.drasavik.main.ui.presenter.WebBrowserEditUrlPresenter;

import io.bidmachine.protobuf.Waterfall;

import app.ads.listener.AdLoadCallback;
import app.ads.loader.AdLoadHolder;
import app.gam.admob.AdPriceExtractor;
import app.ads.pricing.RewardedAdRequests.RewardedAdRequest;
import app.ads.response.AdResponseData;
import app.capture.CastDetectTimer;
import app.capture.CastDeviceDetectManager;
import app.data.BrowserHistoryCursor;
import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;
import app.log.Logger2;
import app.ui.callback2.CategoryView;

import java.util.List;

public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The argument order is op, owner, payload. Both objects must match the casts that run()
     * applies for that op.
     */
    public MultiActionRunnable(int op, Object ownerRef, Object payload) {
        this.kind = op;
        this.target = ownerRef;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int type = this.kind;
        Object data = this.payload;
        Object obj = this.target;
        switch (type) {
            case 0: {
                WebBrowserEditUrlPresenter presenter = (WebBrowserEditUrlPresenter) obj;
                BrowserHistoryCursor cursor = (BrowserHistoryCursor) data;
                Logger2 logger = WebBrowserEditUrlPresenter.LOG;
                CategoryView view = (CategoryView) presenter.view;
                if (view != null) {
                    view.showCategoryItems(cursor);
                }
                return;
            }
            case 1: {
                CastDetectTimer timer = (CastDetectTimer) obj;
                CastDeviceDetectManager manager = timer.manager;
                manager.updateDevices((List) data);
                return;
            }
            case 2: {
                AdLoadHolder holder = (AdLoadHolder) obj;
                AdResponseData response = (AdResponseData) data;
                AdLoadCallback callback = holder.callback;
                if (callback != null) {
                    callback.onAdLoaded(holder, response);
                }
                return;
            }
            default: {
                RewardedAdRequest request = (RewardedAdRequest) obj;
                RewardedAd ad = (RewardedAd) data;
                AdPriceSink sink = request.sink;
                // A null ad leaves the result null, and that null is still stored and passed on,
                // so the callback runs whether or not an ad was loaded.
                AdPriceResult result = null;
                if (ad != null) {
                    // The ad and a fixed array of names are passed to AdPriceExtractor, which
                    // produces the estimated price.
                    Waterfall.Result.EstimatedPrice price = AdPriceExtractor.fromResponse(ad, new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo info = ad.getResponseInfo();
                    // The string form of the response info is kept together with the price.
                    result = new AdPriceResult(price, info.toString());
                }
                // The sink is updated before the callback runs, so the callback finds the same
                // result on the sink.
                sink.setPriceResult(result);
                request.callback.onPriceReady(sink, result);
                break;
            }
        }
    }
}
