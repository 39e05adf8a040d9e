/*
 * Supplies the rewarded format to MaxFullScreenLoader and shows it through RewardedEvents, which
 * adds reward handling on top of MaxFullScreenEvents. Each show gets its own one-element flag.
 * onUserRewarded sets it and onAdHidden reads it, so the dismissal tells the listener whether that
 * show earned its reward.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads5.AdEventListener;
import ads5.AdListenerRegistry;
import ads5.AdManager;
import adtypes.AdType;

/**
 * The MAX rewarded ad of the config: the reward is told to the listener before the close.
 */
public final class VideoDownloader extends MaxFullScreenLoader implements AdManager.RewardedAdProvider {

    public VideoDownloader() {
        super(AdType.Rewarded);
    }

    @Override
    public String unitId() {
        // Null while no config is set, and the loader then has no unit id to load with.
        return adManager.config == null ? null : adManager.config.rewardedUnitId;
    }

    @Override
    public MaxInterstitialAd createAd(String unitId, Context context) {
        return MaxRewardedAd.getInstance(unitId, context);
    }

    @Override
    public void show(Activity activity, String scene, AdManager.AdRewardListener rewardListener) {
        // A one-element array so the inner events object can set it. It starts false, so a show
        // closed without a reward reports false.
        final boolean[] rewarded = new boolean[1];
        show(activity, scene, new RewardedEvents(activity, scene, rewardListener, rewarded));
    }

    /** The events of one rewarded show. */
    public final class RewardedEvents extends MaxFullScreenEvents implements MaxRewardedAdListener {
        public final AdManager.AdRewardListener rewardListener;
        public final boolean[] rewarded;

        public RewardedEvents(Activity activity, String scene, AdManager.AdRewardListener rewardListener, boolean[] rewarded) {
            // The reward listener also serves as the show callback, since AdRewardListener extends
            // ShowCallback.
            super(activity, AdType.Rewarded, scene, rewardListener, VideoDownloader.this::doLoadAd);
            this.rewardListener = rewardListener;
            this.rewarded = rewarded;
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            // Set before anyone is told, so a dismissal that follows always reads true.
            rewarded[0] = true;
            // The caller hears of the reward first, then every registered ad event listener in
            // order.
            rewardListener.onUserEarnedReward();
            for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
                listener.onUserEarnedReward();
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // The base hide handling of MaxFullScreenEvents runs first; the caller is told last,
            // with the reward flag of this show.
            super.onAdHidden(ad);
            rewardListener.onDismissed(rewarded[0]);
        }
    }
}
