/*
 * Builds a fullscreen MRAID interstitial view and wires it to a WidgetController. The controller
 * holds both the listener given to the builder and an MraidInterstitialListener built from the
 * callback. The controller, which holds the view, is stored on the holder before loading starts.
 */
package app.mraid

import android.content.Context
import app.mraid.web.MraidPlacementType
import app.mraid.web.OpenTargetCoroutine
import app.mraid.web.WidgetController
import common.ExecutorUtils
import result.AdResult
import unified.InterstitialCallback

internal class MraidInterstitialTask internal constructor(
    private val holder: MraidInterstitialHolder,
    private val params: MraidParams,
    private val context: Context,
    private val callback: InterstitialCallback,
    private val creativeAdm: String
) : Runnable {
    override fun run() {
        try {
            val widgetController: WidgetController = WidgetController()
            val builder = OpenTargetCoroutine.Builder(MraidPlacementType.INTERSTITIAL)
            builder.loadType = params.loadType
            builder.placeholderTimeout = params.placeholderTimeout
            builder.skipOffset = params.skipOffset
            builder.closeDelay = params.closeDelay
            // Gets the same creativeProcessor that the builder receives below.
            widgetController.interstitialListener = MraidInterstitialListener(context, callback, holder.creativeProcessor)
            builder.closeButtonStyle = params.closeButtonStyle
            builder.countdownStyle = params.countdownStyle
            builder.progressStyle = params.progressStyle
            builder.autoCloseTime = params.autoCloseTime
            builder.useNativeClose = params.useNativeClose
            builder.ignoresSafeArea = params.ignoresSafeArea
            builder.storeUrl = params.storeUrl
            builder.cylaLixProcessor = holder.creativeProcessor
            builder.isFullscreen = true
            builder.listener = widgetController.viewListener
            val mraidView = OpenTargetCoroutine(context, builder)
            widgetController.mraidView = mraidView
            // Published to the holder only after the view exists and before load, so the holder
            // never sees a controller without its view.
            holder.widgetController = widgetController
            mraidView.load(creativeAdm)
        } catch (t: Throwable) {
            ExecutorUtils.log(t)
            callback.onAdLoadFailed(AdResult.error("Exception loading MRAID fullscreen object", t))
        }
    }
}
