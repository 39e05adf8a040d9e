package app.download

import android.view.View

import app.ui.dialog.DeleteTaskDialog

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.MolocoBidTokenListener
import com.welvelix.common.ui.view.TitleBar
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity
import com.vungle.ads.internal.ui.view.AdVideoView
import com.vungle.ads.internal.ui.view.VideoContentView

import player.PlaybackInfo
import player.Player

import util.ListenerSet

/**
 * Each callback method casts target to its own type, so target must match whichever interface the
 * instance is registered for.
 */
class PlayerCallbacks(@JvmField val target: Any) :
    titlebar.TitleBarClickCallback, AdVideoView.VideoTransformCallback, MolocoBidTokenListener, ListenerSet.Event {

    override fun onClick(view: View) {
        val activity = target as DownloadTaskVideoPlayerActivity

        activity.dispatchUiRefresh()

        // The delete dialog and its result listener are set up only when the current task data
        // exists.
        val info = activity.getCurrentTaskData()
        if (info != null) {
            val dialog = DeleteTaskDialog.newInstance(activity)
            val fragmentManager = activity.getSupportFragmentManager()

            // Adds the dialog in a fragment transaction and commits it
            val transaction = androidx.fragment.app.n_2.a(fragmentManager, fragmentManager)
            transaction.c(
                0,
                dialog,
                "DeleteDownloadingTaskDialogFragment",
                1
            )
            transaction.e(false)

            // The listener is bound to the activity's lifecycle and gets the dialog's result under
            // "request_key_delete_download_task".
            activity.getSupportFragmentManager()
                .setFragmentResultListener(
                    "request_key_delete_download_task",
                    activity,
                    DeleteConfirmListener(activity, info)
                )
        }
    }

    override fun invoke(state: Any?) {
        val player = target as PlaybackInfo
        val listener = state as Player.EventListener
        // Sends the player's current playWhenReady and playbackState to this one listener.
        listener.onPlayerStateChanged(player.playWhenReady, player.playbackState)
    }

    override fun onBidTokenResult(bidToken: String, error: MolocoAdError.ErrorType?) {
        val signalCallbacks = target as SignalCallbacks

        // A non-null error takes precedence over the token. Failure is reported under the
        // "com.moloco.sdk" domain.
        if (error != null) {
            val errorCode = error.errorCode
            val errorDescription = error.description
            val errorDomain = "com.moloco.sdk"

            signalCallbacks.onFailure(AdError(errorCode, errorDescription, errorDomain))
            return
        }
        signalCallbacks.onSuccess(bidToken)
    }

    override fun onVideoTransformed(width: Float, height: Float) {
        val videoView = target as VideoContentView
        VideoContentView.b(videoView, width, height)
    }
}
