/*
 * Runs on the UI thread, where MraidAdapter posts it. It builds an inline MRAID view from the
 * params and the adapter's processor, then starts loading the creative.
 */
package app.mraid

import android.content.Context
import app.mraid.web.MraidPlacementType
import app.mraid.web.OpenTargetCoroutine
import common.ExecutorUtils
import result.AdResult
import unified.BannerCallback

internal class MraidBannerTask internal constructor(
    private val params: MraidParams,
    private val callback: BannerCallback,
    private val adapter: MraidAdapter,
    private val context: Context,
    private val creativeAdm: String
) : Runnable {

	override fun run() {
		try {
			val builder = OpenTargetCoroutine.Builder(MraidPlacementType.INLINE)
			builder.loadType = params.loadType
			builder.placeholderTimeout = params.placeholderTimeout
			builder.listener = MraidBannerListener(callback)
			builder.cylaLixProcessor = adapter.creativeProcessor
			val mraidView = OpenTargetCoroutine(context, builder)
			// Stored on the adapter before load, so show and onDestroy can reach the view while it
			// is still loading.
			adapter.mraidView = mraidView
			mraidView.load(creativeAdm)
		} catch (throwable: Throwable) {
			ExecutorUtils.log(throwable)
			callback.onAdLoadFailed(AdResult.error("Exception loading MRAID banner object", throwable))
		}
	}

}
