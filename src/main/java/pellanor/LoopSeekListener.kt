/*
 * One adapter class serves several callbacks by casting its wrapped target to the type each needs.
 * It supplies lazy messages, applies a piecewise numeric transform, handles cast-error dialog
 * results and applies subtitle sync offsets. A callback called on an instance whose target has
 * another type throws ClassCastException.
 */
package pellanor

import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentResultListener

import com.welvelix.thvideoplayer.ui.view.AbLoopSeekBar

import actions.ClickAction
import colorspace.ValueTransform
import colorspace.TransformParams
import logging.LazyMessage
import app.subtitle2.SyncOffsetListener
import app.player.model.PlayerError
import app.player.dialogs.SubtitleSyncDialog

import app.videoplayer.FullScreenVideoController
import app.videoplayer.VideoPlayManager

class LoopSeekListener(@JvmField val target: Any)
    : LazyMessage, ValueTransform, FragmentResultListener, SyncOffsetListener, AbLoopSeekBar.OnBookmarkFlagClickListener {

    constructor(action: ClickAction<String>) : this(action as Any)

    override fun get(): Any? {
        return (target as ClickAction<*>).invoke() as String
    }

    override fun transform(d: Double): Double {
        // Each call reads its parameters afresh from the target. Since this is Double arithmetic,
        // a zero scale or slope gives Infinity or NaN instead of throwing.
        val transform = target as TransformParams
        val b = transform.scale
        val dc = transform.offset
        val dd = transform.slope
        val de = transform.threshold
        val da = transform.exponent
        // The function is piecewise: at or above threshold × slope it gives (d^(1/exponent) −
        // offset) / scale, and below that it gives d / slope. For example, with scale 1, offset 0,
        // slope 1, threshold 0.5 and exponent 2, d = 0.81 gives 0.9 and d = 0.25 gives 0.25.
        return if (de * dd <= d) (Math.pow(d, 1.0 / da) - dc) / b else d / dd
    }

    /**
     * The target is cast before the event check, so a wrong target throws even for other events.
     * Events other than "cast_error", and click values other than "retry" or "exit", do nothing.
     */
    override fun onFragmentResult(eventId: String, p2: Bundle) {
        val player = target as FullScreenVideoController
        if ("cast_error" != eventId) return
        val clickEvent = p2.getString("click_event")
        when (clickEvent) {
            "retry" -> {
                val l0 = FullScreenVideoController.logger
                val controllerLayout = player.controllerLayout
                if (controllerLayout != null) {
                    controllerLayout.ensureInflated()
                    val remoteViews = controllerLayout.remoteViews
                    if (remoteViews != null) {
                        remoteViews.toolbarView?.visibility = View.VISIBLE
                        remoteViews.remotePlayView?.visibility = View.GONE
                    }
                }
                val callback = player.callback
                if (callback != null && player.tvData != null) {
                    val thCastDeviceC = callback.owner
                    val castDetector = thCastDeviceC.castDetector
                    if (castDetector != null) {
                        val thCastDevice = castDetector.activeDevice
                        if (thCastDevice != null && thCastDeviceC.controller != null) {
                            VideoPlayManager.LOG.debug("==============> FullScreenVideoPlayManagerImpl > onRetryClicked > device is not null")
                            thCastDeviceC.castLoading = true
                            thCastDevice.setLooping(true)
                            val controller = thCastDeviceC.controller
                            controller.playIndex(controller.currentIndex)
                        }
                    }
                    l0.debug("==============> FullScreenVideoWidgetController > FullScreenVideoWidgetController > tvData is not null")
                } else {
                    // Logged with no throwable when the callback or tvData is missing; nothing is
                    // replayed.
                    l0.error(
                        "==============> FullScreenVideoWidgetController > FullScreenVideoWidgetController > callback or mTvData is null",
                        null as Throwable?
                    )
                }

            }

            "exit" -> {
                // Exit refreshes the remote title and hides the remote play view. It then returns
                // to local playback if the controller is in remote mode, and otherwise releases
                // the current player. A null controller releases nothing.
                val controllerLayout = player.controllerLayout
                if (controllerLayout != null) {
                    controllerLayout.refreshRemoteTitle()
                    val remoteViews = player.controllerLayout!!.remoteViews
                    if (remoteViews != null) {
                        remoteViews.remotePlayView.visibility = View.GONE
                    }
                }
                val callback = player.callback
                if (callback != null) {
                    val thCastDeviceC = callback.owner
                    val controller = thCastDeviceC.controller
                    if (controller != null && controller.playerMode == PlayerError.Remote) {
                        // switch to local
                        VideoPlayManager.LOG.debug("==============> FullScreenVideoPlayManagerImpl > onExitCast > switch to local")
                        thCastDeviceC.applyPlayMode(PlayerError.Local)
                    } else {
                        VideoPlayManager.LOG.debug("==============> FullScreenVideoPlayManagerImpl > onExitCast > release")
                        thCastDeviceC.controller?.releaseCurrentPlayer()
                    }
                }
            }
        }
    }

    /**
     * Same 0.01 dead band as the subtitle sync handler in BookmarkSeekListener.
     */
    override fun onSyncOffset(offset: Float) {
        val self = target as SubtitleSyncDialog
        if (kotlin.math.abs(offset - self.syncOffset) > 0.01f) {
            self.syncOffset = offset
            self.updateOffsetText()
        }
    }
}
