package ads.async;

import android.text.TextUtils;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.drasavik.main.ui.presenter.CloudManagerPresenter.TaskCallback;

import cloud.alvania.UserInfo;

import io.bidmachine.protobuf.Waterfall;

import app.ui.callback2.SettingsView;

import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;

/**
 * Runs one of three callbacks, picked by kind. Target and argument are cast unchecked to the types
 * that kind expects.
 */
public final class RewardedCallbackRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    public RewardedCallbackRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdLifecycleListener.LoadContext loadContext = (AdLifecycleListener.LoadContext) this.target;
                RewardedAd rewardedAd = (RewardedAd) this.argument;
                AdPriceSink ad = loadContext.ad;
                AdPriceResult adPriceResult;
                // A null rewarded ad still reaches onAdUnitLoaded, carrying a null price result.
                if (rewardedAd == null) {
                    adPriceResult = null;
                } else {
                    // Reads the estimated price from the SDK's internal fields by reflection
                    Waterfall.Result.EstimatedPrice price = AdRequestHelper.extractEstimatedPrice(rewardedAd, new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo = rewardedAd.getResponseInfo();
                    adPriceResult = new AdPriceResult(price, responseInfo.toString());
                }
                // The price is stored on the ad before the listener is told, so the listener can
                // already read it.
                ad.setPriceResult(adPriceResult);
                loadContext.listener.onAdUnitLoaded(ad, adPriceResult);
                return;
            case 1:
                TaskCallback callback = (TaskCallback) this.target;
                UserInfo userInfo = (UserInfo) this.argument;
                SettingsView view = (SettingsView) callback.captured.view;
                // If the view is gone, nothing is shown or finished.
                if (view != null) {
                    view.hideOptions();
                    // A non-empty deleteTime is shown as a toast and the screen stays open. A null
                    // user or an empty deleteTime finishes the screen.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.deleteTime)) {
                        view.showToast(userInfo.deleteTime);
                    } else {
                        view.finish2();
                    }
                }
                return;
            default:
                String first = (String) this.target;
                String second = (String) this.argument;
                com.mbridge.msdk.config.component.common.util.d_2.c(first, second);
                return;
        }
    }
}
