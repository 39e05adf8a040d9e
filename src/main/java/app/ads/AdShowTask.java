package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.ironsource.z9;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;
import com.drasavik.main.ui.presenter.CloudDrivePresenter;

import errors.ClientException2;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UserInfo;
import app.ui.callback2.DownloadListView;
import app.ui.callback2.ViewState;
import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;

import io.bidmachine.protobuf.Waterfall;

/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds 4 and above fall to the default.
 */
public final class AdShowTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdShowTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                InterstitialAdapter.LoadCallback holder = (InterstitialAdapter.LoadCallback) this.first;
                AdManagerInterstitialAd adManagerInterstitialAd = (AdManagerInterstitialAd) this.second;
                AdPriceSink adSink = holder.ad;
                AdPriceResult adPriceResult = null;
                // Unlike the banner path, a loaded ad always yields a price result, even with no
                // estimated price; only a null ad leaves it null.
                if (adManagerInterstitialAd != null) {
                    Waterfall.Result.EstimatedPrice estimatedPrice = AdRequestUtils.extractEstimatedPrice(adManagerInterstitialAd, new String[]{"zzc", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = adManagerInterstitialAd.getResponseInfo();
                    adPriceResult = new AdPriceResult(estimatedPrice, responseInfo.toString());
                }
                // The price is stored before the listener is told the unit loaded.
                adSink.setPriceResult(adPriceResult);
                holder.unitListener.onAdUnitLoaded(adSink, adPriceResult);
                return;
            }
            case 1:
                z9.c((com.unity3d.ironsourceads.interstitial.InterstitialAd) this.first, (z9) this.second);
                return;
            case 2:
                ((MolocoUnityShowCallback) this.first).onAdShowSuccess(((MolocoAd) this.second).getAdUnitId());
                return;
            case 3: {
                CloudDrivePresenter.PresenterCallback callback = (CloudDrivePresenter.PresenterCallback) this.first;
                UserInfo userInfo = (UserInfo) this.second;
                CloudDrivePresenter presenter = callback.presenter;
                // The presenter is set to LOADING before the view shows a message or finishes.
                presenter.runOrQueueAction(ViewState.LOADING);
                DownloadListView view = (DownloadListView) presenter.view;
                if (view != null) {
                    // A non-empty deleteTime is shown as a message and the view stays open.
                    // Otherwise, including a null userInfo, the view finishes.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.deleteTime)) {
                        view.showMessage(userInfo.deleteTime);
                        return;
                    }
                    view.finish();
                    return;
                }
                return;
            }
            default: {
                // Kind 4 and above report the client exception through onFailure.
                ResultCallback2 resultCallback = (ResultCallback2) this.first;
                ClientException2 clientException = (ClientException2) this.second;
                resultCallback.onFailure(clientException);
                return;
            }
        }
    }
}
