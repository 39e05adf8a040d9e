/*
 * Loads AdMob rewarded interstitial ads for the unit id in the ad manager's config and keeps the
 * loaded ad with its timing. The provider holds the state that RewardedLoadCallback fills in when
 * a load ends: the ad, the load time, the start time and the retry counter. A load counts as in
 * flight for 60 s after its start time is set. loadAd resets the retry count and calls doLoadAd,
 * while retries from BidTokenTask call doLoadAd directly, so the count keeps growing.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;

import ads5.ActivityHolder;
import ads5.AdConfig2;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.ContentUrlProvider;
import ads5.ForegroundChecker;
import ads5.RetryCounter;
import app.log.Logger2;
import app.adapters.LogBuilderHelper;
import app.adapters.LogUtils;

public final class RewardedInterstitialProvider implements AdManager.RewardedInterstitialAdProvider {

    public static final Logger2 LOG = new Logger2("MaxRewardedInterstitialAdProvider");
    public final Context context;
    public final AdManager adManager;
    @NonNull
    public final RetryCounter retryCounter;

    public long loadedTime;
    /**
     * Zero means no load is in flight. It is set just before the load call and cleared by the
     * callback.
     */
    public long loadingStartTime;
    public RewardedInterstitialAd rewardedAd;

    public RewardedInterstitialProvider(Context circumstance) {
        context = circumstance.getApplicationContext();
        adManager = AdManager.getInstance();
        retryCounter = new RetryCounter();
    }

    @Override public final boolean isReady() {
        // Ready needs both a stored ad and a load time that AdValidity still accepts with the
        // constant 4.
        return rewardedAd != null && AdValidity.isValid(4, loadedTime);
    }

    @Override public final void pauseLoad() {
        LOG.debug("==> pauseLoadAd");
        RetryCounter counter = retryCounter;
        // Only the retry count is reset; a load in flight and a stored ad are left as they are.
        counter.reset();
    }

    @Override public final void resumeLoad() {
        LOG.debug("==> resumeLoadAd");

        // A start time older than 60 s counts as stalled: a load started at 10 000 ms, checked at
        // 75 000 ms, gives 65 000 ≥ 60 000, so a new load begins.
        if (!isReady() && (loadingStartTime <= 0 || SystemClock.elapsedRealtime() - loadingStartTime >= 60000)) {
            loadAd();
            return;
        }

        LOG.debug("Is ready or loading, no need to load ad");
    }

    @Override public final void loadAd() {
        RetryCounter counter = retryCounter;
        counter.reset();
        doLoadAd();
    }

    public final void doLoadAd() {
        StringBuilder builder = new StringBuilder();

        LogUtils.appendAndLog(builder.append("==> doLoadAd, retriedTimes: "), retryCounter.count, LOG);

        AdConfig2 config = adManager.config;

        if (config == null) {
            return;
        }
        String wid = config.rewardedInterstitialUnitId;

        // The checks run in this order: empty unit id, already loaded, load under 60 s old, not in
        // the foreground while background loading is off, lifecycle not ready, and no held
        // activity. Each one stops the load with a log line.
        if (TextUtils.isEmpty(wid)) {
            LOG.debug("RewardedInterstitialAdUnitId is empty, do not load");
        } else if (isReady()) {
            LOG.debug("Skip loading, already loaded");
        } else if (loadingStartTime > 0 && SystemClock.elapsedRealtime() - loadingStartTime < 60000) {
            LOG.debug("Skip loading, already loading");
        } else if (config.backgroundLoadingEnabled || ForegroundChecker.isForeground()) {
            if (!adManager.lifecycle.isReady()) {
                LOG.debug("Skip loading, should not load");
                return;
            }

            Activity act = ActivityHolder.getInstance().activity;

            if (act == null) {
                LOG.debug("HeldActivity is empty, do not load");
            } else {
                //更新开始加载时间
                loadingStartTime = SystemClock.elapsedRealtime();
                //加载广告
                AdRequest.Builder request = new AdRequest.Builder();

                //添加如果有的话内容的 url
                ArrayList<String> urls = ContentUrlProvider.getInstance().getUrls();

                // One URL goes in as the content URL; two or more go in as neighboring content
                // URLs.
                if (!urls.isEmpty()) {
                    if (urls.size() == 1) {
                        request.setContentUrl(urls.get(0));
                        LogBuilderHelper.appendAndLog(new StringBuilder("Request ad and add content url: "), urls.get(0), LOG);
                    } else {
                        request.setNeighboringContentUrls(urls);
                        LOG.debug("Request ad and add content url: " + Arrays.toString(urls.toArray(new String[0])));
                    }
                }

                RewardedLoadCallback callback = new RewardedLoadCallback(this);
                RewardedInterstitialAd.load(act, wid, request.build(), callback);
            }
        } else {
            LOG.debug("Skip loading, not foreground");
        }
    }
}
