package app.ads;

import app.norritro.ui.NorriTroTaskAdapter;

import com.adjust.sdk.ActivityHandler;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.z9;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

import decoder.DecoderStats;
import drive.CloudEntry2;
import cloud.alvania.ResultCallback2;
import cloud.alvania.UploadTask2;
import media.RendererEventDispatcher;
import result.AdResult;
import app.gam.waterfall.GamWaterfallLoader;

/**
 * Runnable whose kind selects the action. first and second must have the types that case casts
 * them to; kinds 6 and above fall to the default.
 */
public final class AdResultTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdResultTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 reports an interstitial load failure as LOAD_FAILED, with the SDK's code
                // and message.
                InterstitialAdapter.LoadCallback holder = (InterstitialAdapter.LoadCallback) this.first;
                LoadAdError loadAdError = (LoadAdError) this.second;
                GamWaterfallLoader.AdUnitListener adUnitListener = holder.unitListener;
                InterstitialAdapter adSink = holder.ad;
                AdResult status = AdResult.LOAD_FAILED;
                adUnitListener.onAdUnitError(adSink, new AdResult(status, loadAdError.getCode(), loadAdError.getMessage()));
                return;
            }
            case 1: {
                NorriTroTaskAdapter.TaskViewHolder holder2 = (NorriTroTaskAdapter.TaskViewHolder) this.first;
                UploadTask2 uploadTask2 = (UploadTask2) this.second;
                // Kind 1 forwards the tapped upload task to the adapter's click listener.
                holder2.outer.listener.onTaskClick(uploadTask2);
                return;
            }
            case 2:
                ActivityHandler.v((ActivityHandler) this.first, (AdjustEvent) this.second);
                return;
            case 3:
                z9.b((IronSourceError) this.first, (z9) this.second);
                return;
            case 4:
                ((MolocoUnityShowCallback) this.first).onAdClicked(((MolocoAd) this.second).getAdUnitId());
                return;
            case 5: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) this.first;
                DecoderStats stats = (DecoderStats) this.second;
                // Kind 5 forwards the decoder stats to the renderer listener.
                io.bidmachine.media3.exoplayer.d_2.a_2 listener = dispatcher.listener;
                listener.this$0.s.D(stats);
                return;
            }
            default: {
                // Kind 6 and above deliver the cloud entry through onSuccess.
                ResultCallback2 callback = (ResultCallback2) this.first;
                CloudEntry2 cloudEntry2 = (CloudEntry2) this.second;
                callback.onSuccess(cloudEntry2);
                return;
            }
        }
    }
}
