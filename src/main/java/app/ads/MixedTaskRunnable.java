package app.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.kk_2;
import com.ironsource.za_2;
import com.unity3d.mediation.LevelPlayAdInfo;

import app.ui.dialog.CreateAlbumDialogFragment;
import app.support.AlbumController;
import app.util.FileUtils;
import app.log.MainThreadPoster;
import app.gam.waterfall.AdPriceResult;
import app.gam.waterfall.AdPriceSink;

import dispatch.CallbackRunnable;

import events.EventHandler;

import guard.FailureGuard;

import io.bidmachine.protobuf.Waterfall;

/**
 * Runs one of six actions picked by kind, and any kind above 4 falls to the default event case.
 * Arguments are cast without checks, so they must match the kind.
 */
public
final class MixedTaskRunnable implements Runnable
{
    public final int kind; // selects which action run() performs
    public final Object first, second;

    public MixedTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdLifecycleListener.LoadContext LoadContext = (AdLifecycleListener.LoadContext) first;
                RewardedAd ad = (RewardedAd) second;
                AdPriceSink adPriceSink = LoadContext.sink;
                // A null ad still reaches the sink and the callback, as a null result.
                AdPriceResult result = null;
                if (ad != null) {
                    // The estimated price is read by reflection from the ad's internal fields.
                    Waterfall.Result.EstimatedPrice estimatedPrice = AdRequestUtils.extractEstimatedPrice(ad,
                            new String[]{"zzb", "zza", "b", "k", "ae"});
                    ResponseInfo responseInfo = ad.getResponseInfo();
                    result = new AdPriceResult(
                            estimatedPrice, responseInfo.toString());
                }
                // The sink is updated before the callback, so onLoaded already sees the stored
                // result.
                adPriceSink.setResult(result);
                LoadContext.callback.onLoaded(adPriceSink, result);
                break;
            }
            case 1: {
                ActivityHandler.E((ActivityHandler) first, (AdjustPlayStoreSubscription) second);
                break;
            }
            case 2: {
                com.applovin.impl.mediation.h_2.c((com.applovin.impl.mediation.h_2) first, (Activity) second);
                break;
            }
            case 3: {
                za_2.h((LevelPlayAdInfo) first, (za_2) second);
                break;
            }
            case 4: {
                CreateAlbumDialogFragment fragment = (CreateAlbumDialogFragment) first;
                String strItemName = (String) second;
                AlbumController albumController = AlbumController.getInstance(fragment.getContext());
                // The name is trimmed before normalizing, so a name of only spaces counts as
                // empty.
                String name = FileUtils.normalizeName(strItemName.trim());
                if (TextUtils.isEmpty(name)) {
                    // Each outcome is posted through MainThreadPoster rather than touching the
                    // fragment here.
                    MainThreadPoster.post(new kk_2(fragment, 1));
                } else if (albumController.albumNameExists(name)) {
                    MainThreadPoster.post(new CallbackRunnable(fragment, 1));
                } else {
                    albumController.createAlbum(name, fragment.locked);
                    MainThreadPoster.post(new com.adjust.sdk.h_2(fragment, 2));
                }
                break;
            }
            default: {
                String name = (String) first;
                com.facebook.appevents.d_2 event = (com.facebook.appevents.d_2) second;
                // While the guard marks EventHandler disabled, the event is dropped. A throw is
                // reported to the guard and never propagates out of run().
                if (!FailureGuard.isDisabled(EventHandler.class)) {
                    try {
                        EventHandler.INSTANCE.handle(name, event);
                    } catch (Throwable throwable) {
                        FailureGuard.report(EventHandler.class, throwable);
                    }
                }
                break;
            }
        }
    }
}
