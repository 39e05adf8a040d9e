/*
 * Keeps one preloaded native ad, in normal or full-screen form as chosen at construction, and
 * hands it to a NativeAdPresenter on demand. doLoadAd is the single load path: loadAd and
 * resumeLoad call it after resetting or checking state, showAd calls it to preload the next ad,
 * and the failure handler in NativeLoadListener2 schedules it through retryCounter. The state is
 * kept in shared fields: loadStartTime marks a load in flight, while nativeAd and loadTime mark a
 * loaded ad.
 */
package ads3;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.perf.metrics.Trace;

import adtypes.AdInfo2;
import ads5.AdConfig2;
import ads5.AdManager;
import ads5.AdValidity;
import ads5.ForegroundChecker;
import ads5.ActivityHolder;
import ads5.RetryCounter;
import app.log.Logger2;
import app.perf.PerformanceTracer;

public final class NativeAdProvider
		implements AdManager.NativeAdProvider
{

	public static final Logger2 logger = new Logger2("AdmobNativeAdProvider");

	public final AdManager adManager;
	public final boolean fullScreen;

	@NonNull
	public final RetryCounter retryCounter;

	/**
	 * Holds the elapsed-realtime millis at which the current load began, or 0 when none is in
	 * flight; doLoadAd treats a start less than 60000 ms old as still loading.
	 */
	public long loadStartTime;
	public NativeAd nativeAd;
	public long loadTime;
	public NativeLoadListener2 loadListener;
	public Trace loadTrace;

	public NativeAdProvider(boolean fullScreen)
	{
		this.adManager = AdManager.getInstance();
		this.fullScreen = fullScreen;
		this.retryCounter = new RetryCounter();
	}

	@Override
	public boolean isReady()
	{
		return nativeAd != null && AdValidity.isValid(4, loadTime);
	}

	@Override
	public void showAd(@NonNull AdManager.AdLoadHandle adHandle)
	{
		// Only a NativeAdPresenter can take the ad; any other handle, or a missing ad, is ignored
		// and no state is cleared.
		if (nativeAd == null || !(adHandle instanceof NativeAdPresenter)) {
			return;
		}

		((NativeAdPresenter) adHandle).attachAd(nativeAd, null, loadListener, fullScreen);

		// Clearing nativeAd before doLoadAd makes isReady false, so the preload for next time is
		// not skipped as already loaded.
		nativeAd = null;
		loadListener = null;

		//Start to preload ad for next time
		doLoadAd();
	}

	@Override
	public void pauseLoad()
	{
		logger.debug("==> pauseLoadAd");
		// Pausing only resets the retry count; a load already started is not cancelled.
		retryCounter.reset();
	}

	@Override
	public void resumeLoad()
	{
		logger.debug("==> resumeLoadAd");
		// For example, loadStartTime 0 starts a load; a start 30000 ms ago is skipped as still
		// loading; a start 75000 ms ago is treated as stale, and a new load begins.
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
		doLoadAd();
	}

	public void doLoadAd()
	{
		logger.debug("==> doLoadAd"
				+ ", retriedTimes: " + retryCounter.count
				+ ", isFullScreen: " + fullScreen);

		AdConfig2 adConfig = adManager.config;
		if (adConfig == null) {
			return;
		}

		final String adUnitId = fullScreen ? adConfig.nativeVideoUnitId : adConfig.nativeUnitId;

		if (TextUtils.isEmpty(adUnitId)) {
			logger.debug("NativeAdUnitId is empty, do not load");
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

		// Stamped before the loader is built, so a second call made during this load hits the
		// in-flight guard above.
		loadStartTime = SystemClock.elapsedRealtime();

		final NativeLoadListener2 adListener = new NativeLoadListener2(this);

		NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
		if (fullScreen) {
			// A retry (count above 0) asks for any aspect ratio instead of the configured one. A
			// configured value of 0 or less also falls back to any.
			int aspectRatio = retryCounter.count > 0 ? NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY : adConfig.mediaAspectRatio;
			adOptionsBuilder.setMediaAspectRatio(aspectRatio > 0 ? aspectRatio : NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY);
			adOptionsBuilder.setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build());
			adOptionsBuilder.setAdChoicesPlacement(adConfig.adChoicesPlacement);
		}

		AdLoader adLoader = new AdLoader.Builder(heldActivity, adUnitId)
				.forNativeAd(new NativeLoadListener(this, adListener))
				.withAdListener(adListener)
				.withNativeAdOptions(adOptionsBuilder.build()).build();

		AdRequest.Builder builder = new AdRequest.Builder();
		AdmobUtils.applyContentUrls(builder);
		adLoader.loadAd(builder.build());

		loadTrace = PerformanceTracer.getInstance().startTrace("AdmobNativeAdLoad");
		loadTrace.start();
	}

	public static class AdInfoListener extends AdListener
	{

		public AdInfo2 adInfo = null;
	}
}
