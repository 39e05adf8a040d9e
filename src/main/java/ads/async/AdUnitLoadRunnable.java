/*
 * Runs one of several unrelated deferred actions chosen by kind, with target and argument cast
 * unchecked to the types that kind expects. Kind 0 reports a load error to an ad unit listener.
 * Kind 1 completes a task future from a callable. Kinds 2 and 3 pass two strings to a helper or
 * start a transfer service. Any other kind loads one ad unit of a waterfall loader, and that
 * branch ends in one of three ways: it skips the rest of the waterfall, skips only this unit and
 * moves on, or starts a background load.
 */
package ads.async;

import android.content.Context;
import android.text.TextUtils;

import app.cloud.transfer.CloudController;

import com.applovin.impl.yd_2;
import com.google.android.gms.ads.LoadAdError;

import common.WaterfallRunnable;

import core.AdResult;
import core.ThreadHandler;

import futures.TaskFuture;

import io.bidmachine.AdsFormat;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.Waterfall;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import reporting.WaterfallReporter;

import tasks.CallableTaskFuture.FutureWrapper;

import threading.BackgroundExecutor;
import app.executor.ExecutorUtils;

import cloud.NorriTroServiceHelper;

import app.gam.waterfall.AdNetworkRegistry;
import app.gam.waterfall.AdPriceSink;
import app.gam.waterfall.GamWaterfallLoader;
import app.gam.waterfall.GamWaterfallLoader.AdUnitListener;
import app.gam.waterfall.InternalAdLoader;

public final class AdUnitLoadRunnable implements Runnable {

    /**
     * Values 0 to 3 pick a specific branch; every other value falls to the waterfall load.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public AdUnitLoadRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        AdUnitListener adUnitListener;
        AdLifecycleListener adLifecycleListener;
        // If a kind is paired with the wrong target or argument types, the casts below throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                AdLifecycleListener.LoadContext loadContext = (AdLifecycleListener.LoadContext) this.target;
                LoadAdError loadAdError = (LoadAdError) this.argument;
                adUnitListener = loadContext.listener;
                adLifecycleListener = loadContext.ad;
                int code = loadAdError.getCode();
                // The error's code and message are wrapped as a LOAD_ERROR result for the
                // listener, together with the ad that failed.
                adUnitListener.onAdUnitError(adLifecycleListener, new AdResult(AdResult.LOAD_ERROR, code, loadAdError.getMessage()));
                return;
            case 1:
                Callable callable = (Callable) this.target;
                FutureWrapper futureWrapper = (FutureWrapper) this.argument;
                TaskFuture taskFuture = futureWrapper.owner;
                try {
                    // Whatever the callable returns, null included, completes the future. An
                    // Exception goes to setException, while an Error escapes run.
                    taskFuture.set(callable.call());
                    return;
                } catch (Exception e) {
                    taskFuture.setException(e);
                    return;
                }
            case 2:
                String first = (String) this.target;
                String second = (String) this.argument;
                com.mbridge.msdk.config.component.common.util.c_2.c(first, second);
                return;
            case 3:
                CloudController cloudController = (CloudController) this.target;
                Long l = (Long) this.argument;
                Context context = cloudController.context;
                // Starts the transfer with mode 3, the given id and the action "start", using the
                // controller's context.
                NorriTroServiceHelper.getInstance(context).startTransferService(3, l, "start");
                return;
            default:
                GamWaterfallLoader gamWaterfallLoader = (GamWaterfallLoader) this.target;
                Waterfall.Configuration.AdUnit adUnit = (Waterfall.Configuration.AdUnit) this.argument;
                String waterfallId = gamWaterfallLoader.waterfallId;
                ThreadHandler threadHandler = gamWaterfallLoader.handler;
                AdNetworkRegistry adNetworkRegistry = gamWaterfallLoader.adUnitCache;
                AdsFormat adsFormat = gamWaterfallLoader.adsFormat;
                // The best cached ad for this format, or null if none is cached.
                AdPriceSink cachedAd = adNetworkRegistry.getTopAd(adsFormat);
                // A cached ad pays at least as much and the cache is full: skip this and every pending ad unit
                if (cachedAd != null && adUnit.getPrice() <= cachedAd.adUnit.getPrice() && adNetworkRegistry.getAdCount(adsFormat) >= gamWaterfallLoader.cacheLimit) {
                    ExecutorUtils.post(threadHandler, new WaterfallReporter(gamWaterfallLoader));
                    // This unit is recorded before the pending ones so the results keep waterfall
                    // order; finish runs once, after every unit is marked.
                    gamWaterfallLoader.addAdUnitResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null);
                    Iterator it = gamWaterfallLoader.pendingAdUnits.iterator();
                    while (it.hasNext()) {
                        gamWaterfallLoader.addAdUnitResult((Waterfall.Configuration.AdUnit) it.next(), Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null);
                    }
                    gamWaterfallLoader.finish();
                    return;
                }
                try {
                    AdPriceSink internalAd = gamWaterfallLoader.metricsTracker.createAd(gamWaterfallLoader.adapterInfo, gamWaterfallLoader.scheduler, gamWaterfallLoader.adsFormat, adUnit, gamWaterfallLoader.new LoadCallback());
                    // If no ad can be created, only this unit is skipped and the waterfall
                    // continues with the next one.
                    if (internalAd == null) {
                        ExecutorUtils.post(threadHandler, new WaterfallRunnable(gamWaterfallLoader, 4));
                        gamWaterfallLoader.addAdUnitResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, AdResult.withMessage("Can't create InternalAd"));
                        gamWaterfallLoader.loadNextAdUnit(null);
                        return;
                    }
                    ConcurrentHashMap concurrentHashMap = internalAd.extras;
                    // Both ids are tagged into the ad's extras only when a waterfall id is
                    // present.
                    if (!TextUtils.isEmpty(waterfallId)) {
                        concurrentHashMap.put("gam_waterfall_id", waterfallId);
                        concurrentHashMap.put("gam_ad_unit_id", adUnit.getAdUnitId());
                    }
                    Context context2 = gamWaterfallLoader.context;
                    AdUnitListener internalAdListener = gamWaterfallLoader.new AdUnitListener();
                    // This is queued on the ad's own handler before the background load is
                    // started.
                    ExecutorUtils.post(internalAd.handler, new yd_2(internalAd, 3));
                    Context applicationContext = context2.getApplicationContext();
                    // The load runs on the background executor with the application context, not
                    // the loader's context.
                    BackgroundExecutor.execute(new InternalAdLoader(internalAd, applicationContext, internalAdListener));
                    // Load start is tracked as soon as the load is scheduled, before any result
                    // arrives.
                    gamWaterfallLoader.trackEvent(TrackEventType.AdUnitLoadStart, internalAd.adUnit, internalAd, null);
                    return;
                } catch (Throwable th) {
                    ExecutorUtils.logError(th);
                    gamWaterfallLoader.addAdUnitResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, AdResult.withCause("Exception loading InternalAd object", th));
                    gamWaterfallLoader.loadNextAdUnit(null);
                    return;
                }
        }
    }
}
