/*
 * Loads ads per format on a thread pool, trying each format's candidates in descending priority
 * until one loads, and keeps loaded ads in a shared list. tryStartLoad checks the format's limit
 * and submits a LoadTask wrapped in RemoveLoadTask, which clears the pending entry afterwards.
 * LoadTask creates an ad per candidate through the provider and waits on a latch in tryLoad;
 * loaded ads join loadedAds and failed ones are removed. Ads that appear as values in adUnitToAd
 * are skipped by findLoadedAd. Where both locks are held, loadedAdsLock is always taken before
 * adUnitLock.
 */
package ads4;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adbase.AdSession2;

import bridge.AdRemovedMessage;

import com.applovin.impl.g9_2;
import com.applovin.impl.sdk.a0_2;

import executors.BackgroundExecutor;
import app.executor.ExecutorUtils;

import io.bidmachine.AdsFormat;
import io.bidmachine.NetworkAdUnit;

import providers.VersionedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class GamAdLoader {
    @NonNull
    public final Object adUnitLock;
    /**
     * Keys are weak, so an entry disappears once its NetworkAdUnit is no longer strongly reachable
     * elsewhere.
     */
    @NonNull
    public final WeakHashMap<NetworkAdUnit, BaseAd> adUnitToAd;

    @NonNull
    public final Context context;
    @NonNull
    public final VersionedItem adProvider;
    @NonNull
    public final LoadScheduler loadScheduler;
    @NonNull
    public final String networkName;
    /**
     * Holds only formats whose config had at least one candidate; tryStartLoad returns false for
     * the rest.
     */
    @NonNull
    public final HashMap formatConfigs;

    /**
     * Guarded by loadedAdsLock and re-sorted with a g9_2 comparator after each insertion in
     * tryLoad.
     */
    @NonNull
    public final ArrayList loadedAds;
    @NonNull
    public final Object loadedAdsLock;
    @Nullable
    public final String placementId;
    /**
     * Longest time tryLoad blocks waiting for one candidate's load callback.
     */
    public final long timeoutMs;

    @NonNull
    public final AdSession2 loaderLog = new AdSession2("GAMLoader");

    public GamAdLoader(
            @NonNull Context context,
            @NonNull VersionedItem adProvider,
            @NonNull HashMap formatCandidates,
            @Nullable String placementId,
            long timeoutMs
    ) {
        this.context = context;
        this.adProvider = adProvider;
        this.networkName = "GAM";
        this.placementId = placementId;
        this.timeoutMs = timeoutMs;
        this.loadScheduler = new LoadScheduler();
        this.loadedAds = new ArrayList();
        this.adUnitToAd = new WeakHashMap<>();
        this.loadedAdsLock = new Object();
        this.adUnitLock = new Object();
        this.formatConfigs = new HashMap<>();
        // A config is kept only when non-null with candidates, and it is stored under its own
        // format field rather than the lookup key.
        for (AdsFormat format : AdsFormat.values()) {
            FormatConfig config = (FormatConfig) formatCandidates.get(format);
            if (config != null && !config.candidates.isEmpty()) {
                // Sorts in place, so the caller's list is reordered too; priorities 0.2, 0.9, 0.5
                // become 0.9, 0.5, 0.2, the order run() tries them.
                Collections.sort(config.candidates, new DescendingPriorityComparator());
                this.formatConfigs.put(config.format, config);
            }
        }
    }

    /**
     * Returns the first ad in loadedAds order whose candidate network name equals str and that is
     * not bound to any ad unit, or null; the ad stays in the list.
     */
    @Nullable
    public final BaseAd findLoadedAd(@NonNull String str) {
        synchronized (this.loadedAdsLock) {
            Iterator it = this.loadedAds.iterator();
            while (it.hasNext()) {
                BaseAd gAMAd = (BaseAd) it.next();
                if (gAMAd.candidate.networkName.equals(str)) {
                    synchronized (this.adUnitLock) {
                        if (!this.adUnitToAd.containsValue(gAMAd)) {
                            return gAMAd;
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Null when no ad is bound to the unit or its weak key has been cleared.
     */
    @Nullable
    public final BaseAd getLoadedAd(@NonNull NetworkAdUnit networkAdUnit) {
        BaseAd gAMAd;
        synchronized (this.adUnitLock) {
            gAMAd = (BaseAd) this.adUnitToAd.get(networkAdUnit);
        }
        return gAMAd;
    }

    /**
     * Returns true whenever the format is configured and under its limit, even if a load is
     * already pending and nothing new is submitted, or submission throws.
     */
    public final boolean tryStartLoad(@NonNull AdsFormat adsFormat) {
        FormatConfig candidateSet = (FormatConfig) this.formatConfigs.get(adsFormat);
        if (candidateSet != null) {
            int loadedCount = 0;
            synchronized (this.loadedAdsLock) {
                Iterator it = this.loadedAds.iterator();
                while (it.hasNext()) {
                    if (((BaseAd) it.next()).format == candidateSet.format) {
                        loadedCount++;
                    }
                }
            }
            // Example: limit 1 with one loaded ad of this format gives 1 >= 1, so no load starts;
            // a limit of 0 never allows one.
            if (loadedCount >= candidateSet.limit) {
                return false;
            }
            LoadScheduler scheduler = this.loadScheduler;
            LoadTask loadTask = new LoadTask(this, candidateSet);
            try {
                synchronized (scheduler.lock) {
                    // Maps each format to task id and Future; an absent or empty map means no load
                    // is pending for it.
                    Map tasks = (Map) scheduler.pendingByFormat.get(adsFormat);
                    // only one pending load per format at a time
                    if (tasks == null || tasks.isEmpty()) {
                        Future future = scheduler.executor.submit(new RemoveLoadTask(scheduler, loadTask, adsFormat));
                        if (tasks == null) {
                            tasks = new HashMap();
                            scheduler.pendingByFormat.put(adsFormat, tasks);
                        }
                        // RemoveLoadTask takes this same lock before removing the id, so its
                        // removal cannot happen before this put.
                        tasks.put(loadTask.id, future);
                    }
                }
            } catch (Throwable th) {
            }
            return true;
        }
        return false;
    }

    /**
     * Logs AdRemovedMessage only if the ad was in the list, but unbinds its ad units in either
     * case.
     */
    public final void removeLoadedAd(@NonNull BaseAd gAMAd) {
        synchronized (this.loadedAdsLock) {
            if (this.loadedAds.remove(gAMAd)) {
                ExecutorUtils.execute(this.loaderLog, new AdRemovedMessage(gAMAd));
            }
            removeAdUnitsFor(gAMAd);
        }
    }

    /**
     * An unbound unit is still logged; the i_2 message is handed to ExecutorUtils before the map
     * entry goes.
     */
    public final void removeAdUnit(@NonNull NetworkAdUnit networkAdUnit) {
        synchronized (this.adUnitLock) {
            ExecutorUtils.execute(this.loaderLog, new com.applovin.impl.sdk.ad.i_2(networkAdUnit));
            this.adUnitToAd.remove(networkAdUnit);
        }
    }

    /**
     * Matching keys are gathered first and removed in a second pass, because removing while
     * iterating entrySet would throw ConcurrentModificationException; removeAdUnit re-enters
     * adUnitLock, which Java monitors allow.
     */
    public final void removeAdUnitsFor(@NonNull BaseAd gAMAd) {
        synchronized (this.adUnitLock) {
            ArrayList<NetworkAdUnit> toRemove = new ArrayList();
            for (Map.Entry<NetworkAdUnit, BaseAd> entry : this.adUnitToAd.entrySet()) {
                if (((BaseAd) entry.getValue()).equals(gAMAd)) {
                    toRemove.add(entry.getKey());
                }
            }
            for (NetworkAdUnit networkAdUnit : toRemove) {
                removeAdUnit(networkAdUnit);
            }
        }
    }

    /**
     * Each loader builds its own scheduler, so each gets its own pool and pending table.
     */
    public static final class LoadScheduler {
        public static final int threadCount;
        @NonNull
        public final ScheduledExecutorService executor;
        @NonNull
        public final Object lock;
        @NonNull
        public final EnumMap pendingByFormat;

        static {
            // Pool size is processors minus one, clamped to 2..4: 8 processors give min(7, 4) = 4,
            // 2 processors give max(2, 1) = 2.
            int availableProcessors = Runtime.getRuntime().availableProcessors() - 1;
            threadCount = Math.max(2, Math.min(availableProcessors, 4));
        }

        public LoadScheduler() {
            this.executor = Executors.newScheduledThreadPool(threadCount);
            this.pendingByFormat = new EnumMap(AdsFormat.class);
            this.lock = new Object();
        }
    }

    /**
     * Tries one format's candidates on a pool thread and stops at the first that loads.
     */
    public static final class LoadTask implements Runnable {
        @NonNull
        public final String id;
        @NonNull
        public final GamAdLoader loader;
        @NonNull
        public final FormatConfig config;
        public final int retryDelayMs;

        public LoadTask(@NonNull GamAdLoader gAMAdapter, @NonNull FormatConfig gAMAdFormatCandidateSet) {
            // Random id that keys this task's Future in pendingByFormat.
            this.id = UUID.randomUUID().toString();
            this.loader = gAMAdapter;
            this.config = gAMAdFormatCandidateSet;
            this.retryDelayMs = 500;
        }

        /**
         * Logs a LoadAdMessage, posts the load to BackgroundExecutor with a callback that releases
         * the latch, and blocks up to timeoutMs; afterwards only the ad's current state decides
         * success.
         */
        public final boolean tryLoad(@NonNull BaseAd gAMAd) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                Context context = this.loader.context;
                LatchCallback callback = new LatchCallback(countDownLatch);
                ExecutorUtils.execute(gAMAd.logger, new LoadAdMessage(gAMAd));
                Context applicationContext = context.getApplicationContext();
                BackgroundExecutor.post(new a0_2(gAMAd, applicationContext, callback, 3));
                // The worker waits until the callback counts down, timeoutMs passes, or the
                // thread is interrupted.
                countDownLatch.await(this.loader.timeoutMs, TimeUnit.MILLISECONDS);
            } catch (Throwable th) {
                // Any exception, interruption included, falls through to the state check below.
                countDownLatch.countDown();
            }
            // After a timeout the state is read as it is now, so a load still in progress counts
            // as failed.
            if (gAMAd.state == BaseAd.State.Loaded) {
                GamAdLoader loader = this.loader;
                synchronized (loader.loadedAdsLock) {
                    // The contains check keeps an ad from being listed twice.
                    if (!loader.loadedAds.contains(gAMAd)) {
                        loader.loadedAds.add(gAMAd);
                        Collections.sort(loader.loadedAds, new g9_2(1));
                    }
                }
                return true;
            }
            GamAdLoader finish = this.loader;
            try {
                // Passes whether the state ordinal is 4 or more; exceptions are swallowed so the
                // removal still runs.
                gAMAd.setLoaded(gAMAd.state.ordinal() >= 4);
            } catch (Throwable th2) {
            }
            finish.removeLoadedAd(gAMAd);
            return false;
        }

        /**
         * Counts down on success and on failure alike, so tryLoad wakes on whichever arrives
         * first; a second count down has no effect on a latch already at zero.
         */
        public static final class LatchCallback {
            @NonNull
            public final CountDownLatch latch;

            public LatchCallback(CountDownLatch latch) {
                this.latch = latch;
            }

            public final void onComplete() {
                this.latch.countDown();
            }

            public final void onFailure() {
                this.latch.countDown();
            }
        }

        /**
         * Any Throwable, including InterruptedException from the sleep, ends the loop silently.
         */
        @Override
        public final void run() {
            FormatConfig candidateSet = this.config;
            try {
                // Iterating a copy keeps changes to the shared candidate list from breaking this
                // loop.
                ArrayList localCopy = new ArrayList(candidateSet.candidates);
                Iterator it = localCopy.iterator();
                while (it.hasNext()) {
                    AdCandidate candidate = (AdCandidate) it.next();
                    GamAdLoader gAMAdapter = this.loader;
                    BaseAd gAMAd = gAMAdapter.adProvider.createAd(gAMAdapter, candidateSet.format, candidate);
                    // A null ad from the provider skips the candidate without the delay.
                    if (gAMAd != null) {
                        if (tryLoad(gAMAd)) {
                            return;
                        }
                        Thread.sleep(this.retryDelayMs);
                    }
                }
            } catch (Throwable th) {
            }
        }
    }
}
