/*
 * Routes a view click to one of five behaviours chosen by kind, casting target to the type that
 * behaviour needs. Kind 0 handles the cloud drive bottom download button, 1 dismisses an ad-load
 * failure dialog, 2 starts playback for the floating audio manager, 3 runs a ClickAction, and any
 * other value toggles fill-screen on a video action bar. A kind that does not match its target
 * fails at the cast.
 */
package app.download.ui

import android.view.View
import android.widget.Toast
import app.ui.dialog.AdLoadFailDialogFragment
import app.videoplayer.BackgroundAudioFloatingManager
import app.player.settings.AppConfigProvider
import app.player.settings.VideoPlayerController
import app.util.CollectionUtils2
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView
import wdownloader.webpage.picture.saver.video.downloader.R
import actions.ClickAction

class ClickHandler(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val call = target as CloudDriveFragment
                val logger = CloudDriveFragment.logger
                val provider = call.presenterProvider
                val logger2 = CloudDriveFragment.logger
                logger2.debug("click bottom download button")
                val successfulCloudEntries = call.entryAdapter.getSelectedItems()
                // A null or empty selection leaves edit mode, logs an error, shows a short error
                // toast and clears the selection.
                if (CollectionUtils2.isNullOrEmpty(successfulCloudEntries)) {
                    call.setEditMode(false)
                    val logger3 = CloudDriveFragment.logger
                    logger3.error("bottom download failed", null)
                    Toast.makeText(
                        call.requireContext(),
                        R.string.cloud_error_message_download,
                        Toast.LENGTH_SHORT
                    ).show()
                    call.entryAdapter.clearSelection()
                } else {
                    // One selected entry goes to onPlayerSeek and several go to showPlayerQueue as
                    // a list; edit mode is left in both cases.
                    if (successfulCloudEntries.size == 1) {
                        val presenter = provider.getPresenter()
                        presenter.onPlayerSeek(successfulCloudEntries[0] as Long)
                    } else {
                        val presenter2 = provider.getPresenter()
                        presenter2.showPlayerQueue(successfulCloudEntries)
                    }
                    call.setEditMode(false)
                }
            }
            1 -> {
                val fragment = target as AdLoadFailDialogFragment
                val activity = fragment.activity
                // Dismissal is skipped once the fragment is detached from its activity.
                if (activity != null) {
                    fragment.dismissSafely(activity)
                }
            }
            2 -> {
                val manager = target as BackgroundAudioFloatingManager
                val aGDisplayer = AppConfigProvider.getInstance().controller
                // A missing or destroyed controller makes the click do nothing.
                if (aGDisplayer != null && !aGDisplayer.destroyed) {
                    aGDisplayer.startPlayback(true, false)
                    VideoPlayerController.postAudioInfoEvent()
                    // Buttons are refreshed only while the manager records a resumed activity, and
                    // the controller is fetched again for that refresh.
                    if (manager.resumedActivity != null) {
                        manager.updateButtons(AppConfigProvider.getInstance().controller)
                    }
                }
            }
            3 -> {
                val action = target as ClickAction<*>
                action.invoke()
            }
            else -> {
                val bar = target as VideoActionBarView
                VideoActionBarView.toggleFillScreen(bar)
            }
        }
    }
}
