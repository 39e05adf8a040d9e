/*
 * Tries a queue of ad units one at a time, records each unit's outcome, and reports the whole
 * waterfall to a refresh endpoint when the queue runs out or a load cannot be scheduled. run
 * starts the chain once, guarded by the started flag. loadNextAdUnit polls the next unit and hands
 * it to the scheduler. The AdUnitListener callbacks record the result and call loadNextAdUnit
 * again. finish builds a Result message from the collected unit results and the same-format
 * sessions cached in the shared registry, then sends it with a RefreshRequest.
 */
package app.gam.waterfall

import android.content.Context
import android.text.TextUtils
import app.common.BackgroundExecutor
import app.common.ExecutorUtils
import app.core.AdResult
import app.core.AdSession2
import app.core.ParamsConverter
import app.download.ui.DelegatingCallback
import app.download.ui.ImagePreviewCallback
import app.ads.provider.AdFormatProvider
import ads.async.AdUnitLoadRunnable
import app.tracking.TrackEvent
import app.tracking.TrackEventParams
import com.explorestack.protobuf.StringValue
import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value
import io.bidmachine.AdsFormat
import io.bidmachine.ExtraParamsManager
import io.bidmachine.TrackEventType
import io.bidmachine.ads.networks.gam_dynamic.GAMAdapter
import io.bidmachine.protobuf.Waterfall.Configuration.AdUnit
import io.bidmachine.protobuf.Waterfall.Result
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

class GamWaterfallLoader(
    context: Context,
    adapterInfo: GAMAdapter.a_2,
    val adsFormat: AdsFormat,
    val adFormatProvider: AdFormatProvider,
    bidHolder: BidHolder,
    val adNetworkRegistry: AdNetworkRegistry,
    eventReporter: EventTracker,
    scheduler: Scheduler,
    val waterfallId: String?,
    adUnits: LinkedList<AdUnit>,
    val cacheLimit: Int,
    val waterfallListener: DisclaimerBaseDialog.CounterListener
) : Runnable {
    /**
     * Keeps the application context, so the loader does not hold on to a shorter-lived context.
     */
    val context: Context = context.applicationContext
    val loggerTag = AdSession2("GAMDynamicWaterfallLoader")
    val adapterInfo: AdapterInfo = adapterInfo
    val bidHolder: BaseBidHolder = bidHolder
    val eventReporter: BaseEventTracker = eventReporter
    val scheduler: BaseScheduler = scheduler
    /**
     * The caller's LinkedList is copied, so later changes to it do not affect the waterfall; units
     * are consumed front to back by loadNextAdUnit.
     */
    val pendingAdUnits = ConcurrentLinkedQueue(adUnits)
    /**
     * Per-unit results in the order they completed, sent as adUnitResults by finish.
     */
    val loadedAdUnits = ConcurrentLinkedQueue<Result.AdUnit>()
    /**
     * Set by run and cleared by finish, so the loader can be started again only after a waterfall
     * has ended.
     */
    val started = AtomicBoolean(false)

    override fun run() {
        // compareAndSet makes repeated or concurrent calls return early while a waterfall is in
        // progress.
        if (!started.compareAndSet(false, true)) {
            return
        }
        ExecutorUtils.log(loggerTag, ImagePreviewCallback(this))
        trackEvent(TrackEventType.WaterfallLoadStart, null, null, null)
        // A null delay means only the first unit's own sleepTimeBefore applies.
        loadNextAdUnit(null)
    }

    /**
     * Builds one unit's result entry. Optional fields are set only when present, because protobuf
     * builder setters reject null. An error outcome carries code and description but no estimated
     * price or response.
     */
    fun addAdUnitResult(adUnit: AdUnit, status: Result.AdUnit.Status, priceResult: AdPriceResult?, errorResult: AdResult?) {
        val builder = Result.AdUnit.newBuilder().setStatus(status).setPrice(adUnit.price)
        if (adUnit.adUnitId != null) {
            builder.adUnitId = adUnit.adUnitId
        }
        val serverParams = adUnit.serverParams
        if (serverParams != null) {
            builder.setServerParams(serverParams)
        }
        priceResult?.also {
            val estimatedPrice = it.estimatedPrice
            if (estimatedPrice != null) {
                builder.setEstimatedPrice(estimatedPrice)
            }
            val response = it.adResponse
            // Empty responses leave the field unset instead of sending an empty value.
            if (!TextUtils.isEmpty(response)) {
                builder.adResponse = StringValue.newBuilder().setValue(response).build()
            }
        }
        errorResult?.also {
            builder.setError(
                Result.AdUnit.Error.newBuilder()
                    .setCode(it.code)
                    .setDescription(it.description)
            )
        }
        loadedAdUnits.add(builder.build())
    }

    fun loadNextAdUnit(delay: Long?) {
        val pending = pendingAdUnits
        // An empty queue ends the waterfall.
        if (pending.isEmpty()) {
            finish()
            return
        }
        // poll can still return null if another thread took the last unit after the isEmpty check.
        // The recursive call then reaches finish.
        val unit = pending.poll()
        if (unit == null) {
            loadNextAdUnit(delay)
            return
        }
        // The delays add up. For example, sleepTimeBefore 500 plus a previous unit's
        // sleepTimeAfter of 200 gives 700, passed to the scheduler.
        var sleepTime = if (unit.hasSleepTimeBefore()) unit.sleepTimeBefore.value.toLong() else 0L
        if (delay != null) {
            sleepTime += delay
        }
        ExecutorUtils.log(loggerTag, DelayedLoadRunnable(this, sleepTime))
        // If the scheduler refuses the task, the waterfall ends at once and reports whatever
        // results exist so far.
        if (!(scheduler as Scheduler).schedule(AdUnitLoadRunnable(4, this, unit), sleepTime)) {
            finish()
        }
    }

    /**
     * Ends the waterfall: tracks the finish event, clears the started and loading flags, counts
     * the waterfall if it loaded nothing, then posts the report when refreshUrl is usable.
     */
    fun finish() {
        ExecutorUtils.log(loggerTag, DelegatingCallback(this, 4))
        trackEvent(TrackEventType.WaterfallLoadFinish, null, null, null)
        // Clearing the flag before the report is built lets run succeed again even if the request
        // is never sent.
        started.set(false)
        val listener = waterfallListener.owner
        listener.isLoading.set(false)
        // Counts waterfalls that finished without loading any ad unit
        if (!waterfallListener.hasLoaded.get()) {
            listener.counter.incrementAndGet()
        }
        ExecutorUtils.log(listener.loggerTag, io.bidmachine.k0_2(listener, 1))
        // Without a valid URL the collected results are not sent, but the flags above are already
        // reset.
        if (TextUtils.isEmpty(listener.refreshUrl) || !BackgroundExecutor.isValidUrl(listener.refreshUrl)) {
            listener.logError("Request next waterfall failed (refreshUrl is null or empty or incorrect)")
            return
        }
        val resultBuilder = Result.newBuilder()
                .setFormat(StringValue.newBuilder().setValue(listener.adsFormat.remoteName).build())
                .addAllAdUnitResults(loadedAdUnits)
        if (listener.waterfallId != null) {
            resultBuilder.waterfallId = listener.waterfallId
        }
        val registry = listener.adNetworkRegistry
        val format = listener.adsFormat
        var cachedAdUnits: ArrayList<Result.CachedAdUnit>? = null
        // The lock keeps onAdUnitLoaded from adding or removing sessions while this loop reads the
        // list.
        synchronized(registry.lock) {
            if (!registry.sessions.isEmpty()) {
                val list = ArrayList<Result.CachedAdUnit>()
                cachedAdUnits = list
                val sessions = registry.sessions
                val size = sessions.size
                for (index in 0 until size) {
                    val session = sessions[index]
                    // Only sessions of the owner's format are reported. If none match, the list
                    // stays empty, which the check after the loop handles.
                    if (session.adsFormat != format) {
                        continue
                    }
                    val adUnit = session.adUnit
                    val cachedBuilder = Result.CachedAdUnit.newBuilder()
                            .setPrice(adUnit.price)
                            .setFrozen(registry.isFrozen(session))
                    if (adUnit.adUnitId != null) {
                        cachedBuilder.adUnitId = adUnit.adUnitId
                    }
                    val serverParams = adUnit.serverParams
                    if (serverParams != null) {
                        cachedBuilder.setServerParams(serverParams)
                    }
                    val priceResult = session.priceResult
                    if (priceResult != null) {
                        val estimatedPrice = priceResult.estimatedPrice
                        if (estimatedPrice != null) {
                            cachedBuilder.setEstimatedPrice(estimatedPrice)
                        }
                        val response = priceResult.adResponse
                        if (!TextUtils.isEmpty(response)) {
                            cachedBuilder.setAdResponse(StringValue.newBuilder().setValue(response).build())
                        }
                    }
                    list.add(cachedBuilder.build())
                }
            }
        }
        val cached = cachedAdUnits
        if (cached != null && cached.isNotEmpty()) {
            resultBuilder.addAllCachedAdUnits(cached)
        }
        listener.serverParams?.let {
            resultBuilder.setServerParams(it)
        }
        val privateStruct = ExtraParamsManager.get().getPrivateStruct(listener.context)
        if (privateStruct != null) {
            resultBuilder.ext = privateStruct
        }
        // One callback object serves both the response and the cancellation paths.
        val requestCallback = listener.DisclaimerCallback()
        val request = RefreshRequest(listener.refreshUrl, resultBuilder.build(), listener.timeout.toInt())
        request.setCallback(requestCallback)
        request.setCancelCallback(requestCallback)
        request.request(DisclaimerBaseDialog.requestFlag)
    }

    /**
     * Builds tracking params in steps. The bidder comes from the adapter's network name, the price
     * from the unit, and the custom params from the session. A non-empty waterfallId is added as
     * the gam_waterfall_id field.
     */
    fun trackEvent(eventType: TrackEventType, adUnit: AdUnit?, session: MediaSessionBase?, adResult: AdResult?) {
        val params = TrackEventParams()
        params.bidder = adapterInfo.networkName
        if (adUnit != null) {
            params.price = adUnit.price
        }
        if (session != null) {
            params.adParams = ParamsConverter.toStructBuilder(session.customParams)
        }
        val id = waterfallId
        if (!TextUtils.isEmpty(id)) {
            var adParams = params.adParams
            // Without a session, adParams is still null, so a new struct is created just to carry
            // the waterfall id.
            if (adParams == null) {
                adParams = Struct.newBuilder()
                params.adParams = adParams
            }
            val value = Value.newBuilder().setStringValue(id).build()
            adParams.putFields("gam_waterfall_id", value)
        }
        val tracker = eventReporter as EventTracker
        tracker.track(TrackEvent(), eventType, null, adsFormat.adsType, adResult, params)
    }

    inner class RequestCallback : ActionHost

    /**
     * Each outcome records a result and then continues with the next unit, so the chain runs until
     * the queue is empty or scheduling fails.
     */
    inner class AdUnitListener {
        fun onAdUnitError(session: MediaSessionBase, adResult: AdResult) {
            val adUnit = session.adUnit
            trackEvent(TrackEventType.AdUnitLoadFinish, adUnit, session, adResult)
            trackEvent(TrackEventType.AdUnitLoss, session.adUnit, session, null)
            addAdUnitResult(adUnit, Result.AdUnit.Status.STATUS_ERROR, null, adResult)
            session.release(session.state.ordinal >= 4)
            // The failed unit's sleepTimeAfter is passed on and added to the next unit's
            // sleepTimeBefore.
            loadNextAdUnit(if (adUnit.hasSleepTimeAfter()) adUnit.sleepTimeAfter.value.toLong() else 0L)
        }

        fun onAdUnitLoaded(session: MediaSessionBase, priceResult: AdPriceResult?) {
            trackEvent(TrackEventType.AdUnitLoadFinish, session.adUnit, session, null)
            trackEvent(TrackEventType.AdUnitWin, session.adUnit, session, null)
            addAdUnitResult(session.adUnit, Result.AdUnit.Status.STATUS_SUCCESS, priceResult, null)
            val adNetworkRegistry = adNetworkRegistry
            // When the cache is full, the cheapest cached entry makes room unless it outprices the new one
            val cheapestAdUnit = synchronized(adNetworkRegistry.lock) {
                val format = session.adsFormat
                var dequeued: MediaSessionBase? = null
                if (adNetworkRegistry.count(format) >= cacheLimit) {
                    val cheapest = adNetworkRegistry.findCheapest(format)
                    // When the format is at its limit and no cheapest entry is found, the new
                    // session is not added either.
                    if (cheapest == null || cheapest.adUnit.price > session.adUnit.price) {
                        return@synchronized null
                    }
                    ExecutorUtils.log(adNetworkRegistry.loggerTag, io.bidmachine.m_2(cheapest, 2))
                    adNetworkRegistry.remove(cheapest)
                    dequeued = cheapest
                }
                adNetworkRegistry.add(session)
                dequeued
            }
            // Tracking and release of the evicted session happen outside the lock.
            cheapestAdUnit?.also {
                trackEvent(TrackEventType.AdUnitCheapestDequeued, it.adUnit, it, null)
                it.release(it.state.ordinal >= 4)
            }
            // Marks that this waterfall loaded something, so finish does not count it as empty,
            // and resets the owner's empty-waterfall counter.
            waterfallListener.hasLoaded.set(true)
            waterfallListener.owner.counter.set(0)
            loadNextAdUnit(null)
        }
    }
}
