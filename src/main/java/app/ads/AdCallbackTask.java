/*
 * Runnable that performs one of four callbacks on target, picked by kind; target must have the
 * type that case casts it to. Kind 0 attaches price data to a banner adapter and then reports the
 * banner loaded, kind 1 redraws a drawable, kind 2 refreshes a watcher listener, and every other
 * kind resends the current speed value.
 */
package app.ads;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.ResponseInfo;

import graphics.EventType;
import player.VideoListener;
import playlist.PlayerControl;
import app.gam.waterfall.AdPriceResult;
import watcher.ContentWatcher;

import io.bidmachine.protobuf.Waterfall;

public final class AdCallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * Takes the target before the kind, the reverse of the other task classes here.
     */
    public AdCallbackTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                BannerAdapter.BannerAdListener holder = (BannerAdapter.BannerAdListener) this.target;
                BannerAdapter adSink = holder.ad;
                BaseAdView baseAdView = adSink.adView;
                AdPriceResult adPriceResult = null;
                if (baseAdView != null) {
                    Waterfall.Result.EstimatedPrice estimatedPrice = AdRequestUtils.extractEstimatedPrice(baseAdView, new String[]{"zza", "zzj", "zza", "a", "a", "k", "ae"});
                    ResponseInfo responseInfo = baseAdView.getResponseInfo();
                    String responseText = responseInfo != null ? responseInfo.toString() : null;
                    // A result is built if either the price or the response text exists; with
                    // neither, null is passed on.
                    if (estimatedPrice != null || responseText != null) {
                        adPriceResult = new AdPriceResult(estimatedPrice, responseText);
                    }
                }
                // Stored before the listener is called, so the adapter already holds the price
                // when it is reported as loaded.
                adSink.setPriceResult(adPriceResult);
                holder.unitListener.onAdUnitLoaded(adSink, adPriceResult);
                return;
            }
            case 1: {
                EventType strategy = (EventType) this.target;
                Drawable.Callback callback = strategy.getCallback();
                // A drawable not attached to a view has no callback, so nothing is invalidated.
                if (callback != null) {
                    callback.invalidateDrawable(strategy);
                    return;
                }
                return;
            }
            case 2:
                ((ContentWatcher.Listener) this.target).refresh();
                return;
            default: {
                VideoListener.ControlCallback controlCallback = ((VideoListener) this.target).controlCallback;
                if (controlCallback != null) {
                    controlCallback.onControlChanged(PlayerControl.SPEED, controlCallback.getCurrentValue());
                    return;
                }
                return;
            }
        }
    }
}
