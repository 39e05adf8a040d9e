/*
 * Performs one of two deferred actions chosen by kind, casting target to match. Kind 2 makes a
 * video view visible and reports an error to its listener, and any other kind clears the launch
 * source on the main activity.
 */
package app.tasks2

import com.drasavik.main.ui.activity.MainActivity
import app.player.ui.ExoVideoView
import app.videoplayer.PlayerEventHandler

class SwitchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val videoView = target as ExoVideoView
                videoView.ensureVisible()
                val customPlayerListener = videoView.listener
                // With no listener set, the view is still made visible, but no error is reported.
                if (customPlayerListener != null) {
                    val playerEventHandler = customPlayerListener as PlayerEventHandler
                    playerEventHandler.onError(1)
                }
            }
            else -> {
                // Every kind other than 2 lands here and treats target as MainActivity.
                val call = target as MainActivity
                call.launchFrom = null
            }
        }
    }
}
