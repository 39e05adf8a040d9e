/*
 * Collects bidding signals for an ad format by asking the Google Mobile Ads query API to generate
 * query info asynchronously. collectSignals picks a signal key from the format's ordinal and
 * delegates to collectSignalsForPlacement. That method builds an ad request from the
 * generateSignal factory, wraps the caller's counter and result in a SignalRequest, and passes a
 * ScarSignalCallback that fills the result when generation finishes. generateSignal must be set
 * before either method is called.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

import ads.ScarAdFormat;

import app.ads2.AdRequestFactory;

import com.unity3d.scar.adapter.common.a_2;

import signals.BaseSignalCollector;
import signals.SignalRequest;
import signals.SignalResult;

public final class ScarSignalGenerator extends BaseSignalCollector {
    public AdRequestFactory generateSignal;

    @Override
    public final void collectSignals(Context context, ScarAdFormat adFormat, a_2 counter, SignalResult result) {
        String placementId;
        // Ordinals 1, 2 and 3 map to the interstitial, rewarded and banner keys. Any other ordinal
        // falls to an empty key and still triggers a generation.
        switch (adFormat.ordinal()) {
            case 1:
                placementId = "gmaScarBiddingInterstitialSignal";
                break;
            case 2:
                placementId = "gmaScarBiddingRewardedSignal";
                break;
            case 3:
                placementId = "gmaScarBiddingBannerSignal";
                break;
            default:
                placementId = "";
                break;
        }
        collectSignalsForPlacement(context, placementId, adFormat, counter, result);
    }

    @Override
    public final void collectSignalsForPlacement(Context context, String placementType, ScarAdFormat adFormat, a_2 counter, SignalResult result) {
        AdRequest adRequest = generateSignal.createBuilder().build();
        SignalRequest signalRequest = new SignalRequest<>(counter, result);
        ScarSignalCallback callback = new ScarSignalCallback();
        callback.signalType = placementType;
        callback.signalRequest = signalRequest;
        // Generation is asynchronous, so this returns at once and the callback later records the
        // result and decrements the counter. The counter should already include this request,
        // otherwise delivery can fire before other pending signals arrive.
        QueryInfo.generate(context, toAdFormat(adFormat), adRequest, callback);
    }

    public final AdFormat toAdFormat(ScarAdFormat adFormat) {
        // Uses the same ordinal mapping as collectSignals. For example, ordinal 3 gives BANNER
        // alongside the banner signal key, and any unmapped ordinal gives UNKNOWN.
        switch (adFormat.ordinal()) {
            case 3:
                return AdFormat.BANNER;
            case 1:
                return AdFormat.INTERSTITIAL;
            case 2:
                return AdFormat.REWARDED;
            default:
                return AdFormat.UNKNOWN;
        }
    }
}
