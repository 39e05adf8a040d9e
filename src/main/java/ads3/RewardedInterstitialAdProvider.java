/*
 * Preloads and holds one rewarded interstitial ad for AdManager. doLoadAd runs a chain of guards:
 * unit id, already loaded, in flight, foreground, lifecycle and held activity. It then hands the
 * result to an InterstitialLoadCallback2, which writes ad, loadTime and loadStartTime back into
 * this object's public fields and retries through retryCounter.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads5.ActivityHolder;
import ads5.AdConfig2;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.ForegroundChecker;
import ads5.RetryCounter;
import app.log.Logger2;

public final class RewardedInterstitialAdProvider
		implements AdManager.RewardedInterstitialAdProvider
{

	public static final Logger2 logger = new Logger2("AdmobRewardedInterstitialAdProvider");

	public final AdManager adManager;

	public final Context appContext;

	@NonNull
	public final RetryCounter retryCounter;

	/**
	 * A value of 0 means no load is in flight; InterstitialLoadCallback2 resets it to 0 on either
	 * outcome.
	 */
	public long loadStartTime;
	public RewardedInterstitialAd ad;
	public long loadTime;

	public RewardedInterstitialAdProvider(@NonNull Context context)
	{
		this.appContext = context.getApplicationContext();
		this.adManager = AdManager.getInstance();
		this.retryCounter = new RetryCounter();
	}

	@Override
	public boolean isReady()
	{
		return ad != null && AdValidity.isValid(4, loadTime);
	}

	@Override
	public void pauseLoad()
	{
		logger.debug("==> pauseLoadAd");
		// Resetting the counter is all that pausing does; an ad already loaded stays cached.
		retryCounter.reset();
	}

	@Override
	public void resumeLoad()
	{
		logger.debug("==> resumeLoadAd");
		// A load older than 60000 ms counts as abandoned, so resume starts a fresh one with a
		// reset retry count.
		if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60000L)) {
			loadAd();
			return;
		}
		logger.debug("Is ready or loading, no need to load ad");
	}

	@Override
	public void loadAd()
	{
		// Resetting here makes each explicit load start the retry sequence from zero; scheduled
		// retries call doLoadAd directly and keep the count.
		retryCounter.reset();
		doLoadAd();
	}

	public void doLoadAd()
	{
		logger.debug("==> doLoadAd, retriedTimes: " + retryCounter.count);

		AdConfig2 adConfig = adManager.config;
		if (adConfig == null) {
			return;
		}

		final String adUnitId = adConfig.rewardedInterstitialUnitId;

		if (TextUtils.isEmpty(adUnitId)) {
			logger.debug("RewardedInterstitialAdUnitId is empty, do not load");
			return;
		}

		if (isReady()) {
			logger.debug("Skip loading, already loaded");
			return;
		}

		if (loadStartTime > 0 && SystemClock.elapsedRealtime() - loadStartTime < 60000L) {
			logger.debug("Skip loading, already loading");
			return;
		}

		if (!adConfig.backgroundLoadingEnabled && !ForegroundChecker.isForeground()) {
			logger.debug("Skip loading, not foreground");
			return;
		}

		if (!adManager.lifecycle.isReady()) {
			logger.debug("Skip loading, should not load");
			return;
		}

		final Activity heldActivity = ActivityHolder.getInstance().activity;
		if (heldActivity == null) {
			logger.debug("HeldActivity is empty, do not load");
			return;
		}

		// Stamped before RewardedInterstitialAd.load, so calls made during the load are skipped as
		// already loading.
		loadStartTime = SystemClock.elapsedRealtime();

		AdRequest.Builder builder = new AdRequest.Builder();
		AdmobUtils.applyContentUrls(builder);
		AdRequest adRequest = builder.build();
		RewardedInterstitialAd.load(heldActivity, adUnitId, adRequest, new InterstitialLoadCallback2(RewardedInterstitialAdProvider.this));
	}
}
