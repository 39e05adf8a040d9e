/*
 * Loads, caches and shows one rewarded ad at a time. doLoadAd(force) is the single load path, used
 * by loadAd, resumeLoad, the dismissal and show-failure callbacks, and the retry after a failed
 * load; force skips only the already-loaded check. show checks AdDirector and readiness, then
 * attaches a paid-event listener and full-screen callbacks tied to one generated request id. As a
 * result, the click, impression, close and revenue events of one showing share its placement and
 * id. The fields ad, loadTime and loadStartTime are the shared state: isReady and the load guards
 * read them, and the callbacks write them.
 */
package ads3;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.perf.metrics.Trace;

import adtypes.AdInfo2;
import adtypes.AdType;
import ads5.ActivityHolder;
import ads5.AdConfig2;
import ads5.AdListenerRegistry;
import ads5.AdEventListener;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.ForegroundChecker;
import ads5.RetryCounter;
import ads.interstitial.AdDirector;
import app.bridge.MultiListener;
import app.log.Logger2;
import app.perf.PerformanceTracer;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardedAdProvider
		implements AdManager.RewardedAdProvider
{

	public static final Logger2 logger = new Logger2("AdmobRewardedAdProvider");

	public final AdManager adManager;

	/**
	 * The application context is taken from the constructor argument; RewardedPaidEventListener
	 * passes it to PaidEventReporter.
	 */
	public final Context appContext;

	@NonNull
	public final RetryCounter retryCounter;

	public long loadStartTime;
	public RewardedAd ad;
	public long loadTime;
	public Trace loadTrace;

	public RewardedAdProvider(@NonNull Context context)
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
	public void show(@NonNull Activity activity, @NonNull String placement, @NonNull AdManager.AdRewardListener rewardListener)
	{
		// Both refusals below report onAdFailedToShow to the caller and return before any
		// callbacks are attached.
		if (!AdDirector.shouldShowAd((Application) adManager.lifecycle.application, AdType.Rewarded, placement)) {
			logger.debug("Skip showAd, should not show");
			rewardListener.onAdFailedToShow();
			return;
		}

		if (!isReady()) {
			logger.error("Rewarded Ad is not ready, fail to to show", null);
			rewardListener.onAdFailedToShow();
			return;
		}

		// adRef pins this ad, so the callbacks keep referring to it after the ad field is cleared
		// or replaced by a new load.
		final RewardedAd adRef = ad;
		// One random request id per showing ties the paid event to every AdInfo2 sent to registry
		// listeners.
		final String requestId = UUID.randomUUID().toString();

		adRef.setOnPaidEventListener(new RewardedPaidEventListener(this, adRef, placement, requestId));

		// This flag is handed to MultiListener in show and read on dismissal to decide whether the
		// reward is granted.
		final AtomicBoolean rewarded = new AtomicBoolean(false);
		adRef.setFullScreenContentCallback(new FullScreenContentCallback()
		{
			@Override
			public void onAdClicked()
			{
				logger.debug("==> onAdClicked");

				if (!AdListenerRegistry.instance.listeners.isEmpty()) {
					for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
						listener.onAdClicked(AdType.Rewarded, new AdInfo2(placement, requestId));
					}
				}
			}

			@Override
			public void onAdDismissedFullScreenContent()
			{
				logger.debug("==> onAdDismissedFullScreenContent");

				// Reward notifications go out before onAdClosed and onDismissed, so the caller
				// already knows the outcome when it hears of the close.
				if (rewarded.get()) {
					rewardListener.onUserEarnedReward();
					if (!AdListenerRegistry.instance.listeners.isEmpty()) {
						for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
							listener.onUserEarnedReward();
						}
					}
				}
				rewardListener.onAdClosed();
				rewardListener.onDismissed(rewarded.get());

				// Clearing ad first lets doLoadAd(false) start the next load; registry listeners
				// receive onAdClosed only after that attempt.
				ad = null;
				doLoadAd(false);

				if (!AdListenerRegistry.instance.listeners.isEmpty()) {
					for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
						listener.onAdClosed(AdType.Rewarded, new AdInfo2(placement, requestId));
					}
				}
			}

			@Override
			public void onAdFailedToShowFullScreenContent(@NonNull AdError adError)
			{
				logger.debug("==> onAdFailedToShowFullScreenContent");
				rewardListener.onAdFailedToShow();

				ad = null;
				// Unlike dismissal, this path sends no onAdClosed to registry listeners.
				doLoadAd(true);
			}

			@Override
			public void onAdShowedFullScreenContent()
			{
				logger.debug("==> onAdShowedFullScreenContent,"
						+ " ad source name: " + AdmobUtils.getAdSourceName(adRef.getResponseInfo()));

				if (!AdListenerRegistry.instance.listeners.isEmpty()) {
					for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
						listener.onAdImpression(AdType.Rewarded, new AdInfo2(placement, requestId));
					}
				}
			}
		});

		// User earned reward callback
		adRef.show(activity, new MultiListener(rewarded));
	}

	@Override
	public void pauseLoad()
	{
		logger.debug("==> pauseLoadAd");
		retryCounter.reset();
	}

	@Override
	public void resumeLoad()
	{
		logger.debug("==> resumeLoadAd");
		if (!isReady() && (loadStartTime <= 0 || SystemClock.elapsedRealtime() - loadStartTime >= 60000L)) {
			loadAd();
			return;
		}
		logger.debug("Is ready or loading, no need to load ad");
	}

	@Override
	public void loadAd()
	{
		retryCounter.reset();
		doLoadAd(false);
	}

	public void doLoadAd(boolean force)
	{
		logger.debug("==> doLoadAd, retriedTimes: " + retryCounter.count);

		AdConfig2 adConfig = adManager.config;
		if (adConfig == null) {
			return;
		}

		final String adUnitId = adConfig.rewardedUnitId;

		if (TextUtils.isEmpty(adUnitId)) {
			logger.debug("RewardedAdUnitId is empty, do not load");
			return;
		}

		// force skips only this check; the in-flight, foreground, lifecycle and activity guards
		// below still apply.
		if (!force && isReady()) {
			logger.debug("Skip loading, already loaded");
			return;
		}

		// For example, a load started 20000 ms ago is skipped; once 60000 ms have passed, the
		// earlier load is treated as lost and a new one starts.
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

		loadStartTime = SystemClock.elapsedRealtime();

		AdRequest.Builder builder = new AdRequest.Builder();
		AdmobUtils.applyContentUrls(builder);
		AdRequest adRequest = builder.build();
		RewardedAd.load(heldActivity, adUnitId, adRequest, new RewardedAdLoadCallback()
		{
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError errorCode)
			{
				logger.error("==> onAdFailedToLoad, errorCode: "
						+ errorCode.getCode() + ", msg: " + errorCode.getMessage(), null);

				ad = null;
				// Zeroing loadStartTime lets the retried doLoadAd(true) pass the in-flight guard.
				loadStartTime = 0;
				retryCounter.schedule(() -> doLoadAd(true));
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd adRef)
			{
				logger.debug("==> onAdLoaded, adSourceName: " + AdmobUtils.getAdSourceName(adRef.getResponseInfo()));
				ad = adRef;
				retryCounter.reset();
				loadTime = SystemClock.elapsedRealtime();
				loadStartTime = 0;

				if (!AdListenerRegistry.instance.listeners.isEmpty()) {
					for (AdEventListener listener : AdListenerRegistry.instance.listeners) {
						listener.onAdLoaded();
					}
				}

				// The trace is started after RewardedAd.load returns, and it is stopped here once
				// a load succeeds.
				if (loadTrace != null) {
					loadTrace.stop();
				}
			}
		});

		// Each call replaces loadTrace, so onAdLoaded stops only the trace of the newest load.
		loadTrace = PerformanceTracer.getInstance().startTrace("AdmobRewardedAdLoad");
		loadTrace.start();
	}

	/** The load callback of this provider; a retry loads again through outer. */
	public static final class LoadCallback
	{
		public final RewardedAdProvider outer;

		public LoadCallback(RewardedAdProvider outer)
		{
			this.outer = outer;
		}
	}
}
