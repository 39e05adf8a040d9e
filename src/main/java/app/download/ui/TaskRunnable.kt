/*
 * Runs one of three deferred tasks chosen by kind, casting target accordingly. Kind 0 refreshes
 * the detected-video button on the browser page, 1 checks cloud transfers and hands queued ones to
 * a background executor, and any other value slides a download bottom sheet into view. The
 * branches share no state, and each reads and writes only fields of its own target.
 */
package app.download.ui

import android.view.View
import app.log.ThreadPools
import app.remoteconfig.RemoteConfig
import com.moloco.sdk.internal.unity_bridge.internal.d_2
import com.drasavik.main.ui.presenter.CloudDrivePresenter
import com.drasavik.main.ui.view.DownloadBottomSheetView

class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as WebBrowserFragment
                val fabLayout = fragment.fabLayout
                if (fabLayout != null && fragment.webView != null) {
                    // A blocked host counts as zero detected videos, and the controller is not
                    // asked about the current URL.
                    val detectedCount = if (fragment.isHostBlocked) 0 else fragment.videoPreDownloadController.getVideoCount(fragment.currentUrl)
                    // When the remote flag "OnlyShowDetectIconWhenVideoDetected" is on (its
                    // default is false), zero detections hide the whole button.
                    if (detectedCount == 0 && RemoteConfig.getInstance().getBoolean("vd", "OnlyShowDetectIconWhenVideoDetected", false)) {
                        fragment.fabLayout.visibility = View.GONE
                    } else {
                        val currentUrl = fragment.webView.url
                        // The error icon only shows while nothing was detected on YouTube, rate-limited or blocked pages
                        val shouldShowError = (currentUrl != null && currentUrl.contains("youtube.com") || fragment.isRateLimited || fragment.isHostBlocked) && detectedCount == 0
                        if (shouldShowError) {
                            fragment.fabLayout.resetDetectedVideoFab()
                            fragment.fabLayout.detectedVideosErrorIv.visibility = View.VISIBLE
                        } else {
                            fragment.fabLayout.detectedVideosErrorIv.visibility = View.GONE
                        }
                    }
                }
            }
            1 -> {
                val presenter = target as CloudDrivePresenter
                val logger = CloudDrivePresenter.LOG
                val currentTimeMillis = System.currentTimeMillis()
                // After 5000 ms without a transfer the polling stops. For example, a last transfer
                // at 1000 and a current time of 6500 give 5500, so the pending future is
                // cancelled, the scheduler is shut down, and both are cleared.
                if (currentTimeMillis - presenter.lastTransferTime >= 5000) {
                    if (presenter.refreshFuture != null) {
                        presenter.refreshFuture!!.cancel(true)
                        presenter.refreshFuture = null
                    }
                    if (presenter.scheduler != null) {
                        presenter.scheduler!!.shutdown()
                        presenter.scheduler = null
                    }
                } else if (!presenter.transferTasks.isEmpty()) {
                    // Copying and clearing under the lock on transferTasks hands the batch off in
                    // one step and leaves the queue empty for the next run.
                    val list = synchronized(presenter.transferTasks) {
                        val list2 = ArrayList(presenter.transferTasks)
                        presenter.transferTasks.clear()
                        list2
                    }
                    ThreadPools.normalPriorityExecutor.execute(d_2(1, presenter, list))
                }
            }
            else -> {
                val view = target as DownloadBottomSheetView
                // The sheet starts one full height below its resting place, then moves up into
                // place over 200 ms while fading to full alpha.
                view.translationY = view.height.toFloat()
                view.animate().translationY(0f).alpha(1f).setDuration(200).start()
            }
        }
    }
}
