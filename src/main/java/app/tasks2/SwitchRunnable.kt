package app.tasks2

import com.google.android.material.sidesheet.SideSheetBehavior
import com.drasavik.main.ui.activity.MainActivity
import app.player.ui.ExoVideoView
import app.videoplayer.PlayerEventHandler
import uz.SheetHolder

/**
 * kind picks how target is cast, so each kind must be paired with a matching target type or run()
 * throws ClassCastException.
 */
class SwitchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val state = target as SideSheetBehavior.c_2
                // b is cleared before either branch runs, so it is false even when neither
                // condition holds.
                state.b = false
                val sheetBehavior = state.`this$0`
                val viewDragHelper: s3.c_2? = sheetBehavior.i
                if (viewDragHelper != null && viewDragHelper.f()) {
                    state.a(state.a)
                } else if (sheetBehavior.h == 2) {
                    sheetBehavior.f(state.a)
                }
            }
            1 -> {
                val state = target as SheetHolder
                state.update()
            }
            2 -> {
                val videoView = target as ExoVideoView
                // The view is made visible before error code 1 is reported; without a listener
                // only the visibility changes.
                videoView.ensureVisible()
                val customPlayerListener = videoView.listener
                if (customPlayerListener != null) {
                    val playerEventHandler = customPlayerListener as PlayerEventHandler
                    playerEventHandler.onError(1)
                }
            }
            else -> {
                // Every kind other than 0, 1 and 2 lands here and treats target as MainActivity.
                val call = target as MainActivity
                call.launchFrom = null
            }
        }
    }
}
