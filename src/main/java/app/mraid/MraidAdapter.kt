/*
 * Loads an MRAID banner and runs its lifecycle. load checks the params, may run the creative
 * through a CylaLixProcessor, and then posts an MraidBannerTask to the UI thread. That task builds
 * the view and stores it back in mraidView. show, onShown and onDestroy then act on that view and
 * processor, and onDestroy releases the processor before the view.
 */
package app.mraid

import android.os.Handler
import android.os.Looper
import app.mraid.web.OpenTargetCoroutine
import app.cylalix.ImpressionRunnable
import app.cylalix.CylaLixProcessor
import app.cylalix.ServiceConnectionRunnable
import common.BackgroundExecutor
import common.ExecutorUtils
import common.VisibilitySource
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import loading.AdLoadType
import threading.UiExecutor
import unified.AdAdapter
import unified.AdCallback
import unified.AdRequestParams
import unified.BannerCallback
import unified.BannerRequestParams
import unified.UnifiedParams

internal class MraidAdapter : AdAdapter() {

	/**
	 * Set by the first show call, so show renders the view at most once per adapter.
	 */
	private val destroyed = AtomicBoolean(false)

	var mraidView: OpenTargetCoroutine? = null
	/**
	 * Assigned in load only when CylaLix is enabled, and otherwise stays null.
	 */
	var creativeProcessor: CylaLixProcessor? = null

	override fun onDestroy() {
		creativeProcessor?.let {
			// Uses the calling thread's looper, or the main looper when that thread has none.
			val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
			// Once the processor is cleared, calling onDestroy again releases the view
			BackgroundExecutor.execute(ServiceConnectionRunnable(it, Runnable { onDestroy() }, handler, 0))
			creativeProcessor = null
		} ?: run {
			try {
				mraidView?.destroy()
			} catch (throwable: Throwable) {
				ExecutorUtils.log(throwable)
			}
            mraidView = null
		}
	}

	@Throws(Throwable::class)
	override fun show(rendererConfiguration: RendererConfiguration?) {
		if (destroyed.compareAndSet(false, true)) {
			mraidView?.show(null)
		}
	}

	override fun load(
        contextProvider: ContextProvider,
        callback: AdCallback,
        requestParams: AdRequestParams,
        unifiedMediationParams: UnifiedParams,
        networkAdUnit: NetworkAdUnit
	) {
		// Both casts throw ClassCastException unless the callback and params are banner types.
		val bannerCallback = callback as BannerCallback
		val bannerParams = requestParams as BannerRequestParams
		val mraidParams = MraidParams(unifiedMediationParams)

		if(!mraidParams.isValid(bannerCallback)){ return }

		// Throws IllegalStateException if params pass isValid but carry no creative markup.
		val creativeAdm = checkNotNull(mraidParams.creativeAdm)
		bannerCallback.setVisibilitySource(
            if (mraidParams.loadType == AdLoadType.FullLoad) VisibilitySource.BidMachine
                else VisibilitySource.All
        )
		val context = contextProvider.applicationContext
		var creative = creativeAdm
		if (mraidParams.cylaLixEnabled) {
			creativeProcessor = CylaLixProcessor(true)
			creative = creativeProcessor!!.processCreative(creative)
		}
		// creativeProcessor must already be assigned here, because the task reads it from this
		// adapter when it runs on the UI thread.
		UiExecutor.post(
            MraidBannerTask(
                mraidParams,
                bannerCallback,
                this, context,
                creative
		    )
        )
	}

	override fun setDebugMode(debug: Boolean) {
		UiExecutor.post { mraidView?.setDebugMode(debug) }
	}

	override fun onShown() {
		val processor = creativeProcessor
		// compareAndSet on impressionTracked sends the impression at most once per processor,
		// however often onShown fires.
		if (processor != null && processor.impressionTracked.compareAndSet(false, true)) {
			BackgroundExecutor.execute(ImpressionRunnable(processor))
		}
	}

}
