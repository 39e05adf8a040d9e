package ads.async;

import android.content.Context;

import app.deviceinfo.CloudAccount;
import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;
import app.log.MainThreadPoster;
import app.task.BackgroundRunnable;

import cloud.alvania.ResultCallback2;

import errors.ClientException2;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.drasavik.main.ui.presenter.CloudManagerPresenter;
import com.drasavik.main.ui.presenter.CloudManagerPresenter.TaskCallback;

import io.bidmachine.protobuf.Waterfall;

import perf.PerfPrefsHolder;

/**
 * The type chooses the casts of target and argument, and they must match the type.
 */
public final class ResultRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ResultRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                AdCallbacks.LoadHolder loadHolder = (AdCallbacks.LoadHolder) this.target;
                AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) this.argument;
                // A null ad still reports loaded, with a null price result.
                AdPriceResult adPriceResult = null;
                if (adManagerInterstitialAd != null) {
                    // This path differs from the banner one and must match the interstitial ad
                    // object.
                    Waterfall.Result.EstimatedPrice extractEstimatedPrice = AdRequestHelper.extractEstimatedPrice(adManagerInterstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    adPriceResult = new AdPriceResult(extractEstimatedPrice, adManagerInterstitialAd.getResponseInfo().toString());
                }
                AdPriceSink adPriceSink = loadHolder.ad;
                adPriceSink.setPriceResult(adPriceResult);
                loadHolder.listener.onAdUnitLoaded(adPriceSink, adPriceResult);
                return;
            case 1:
                ActivityHandler.N((ActivityHandler) this.target, (AdjustEvent) this.argument);
                return;
            case 2:
                CloudManagerPresenter cloudManagerPresenter = (CloudManagerPresenter) this.target;
                CloudAccount cloudAccount = (CloudAccount) this.argument;
                // The posted runnable is queued on the main thread and runs after the sync call
                // below has been started.
                MainThreadPoster.post(new BackgroundRunnable(cloudManagerPresenter, 2));
                cloudManagerPresenter.cloudService.syncAccount(cloudAccount.accountId, cloudAccount.token, new TaskCallback(cloudManagerPresenter));
                return;
            case 3:
                PerfPrefsHolder prefsHolder = (PerfPrefsHolder) this.target;
                Context context = (Context) this.argument;
                // Preferences are opened once, in private mode (0). Later runs, or a null context,
                // leave them unchanged.
                if (prefsHolder.prefs == null && context != null) {
                    prefsHolder.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            default:
                ((ResultCallback2) this.target).onFailure((ClientException2) this.argument);
                return;
        }
    }
}
