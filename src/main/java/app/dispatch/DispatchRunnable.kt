/*
 * Kinds 0 and 5 act on their payload directly. Kinds 2 and 4 first load data inside run, then post
 * a second runnable through MainThreadPoster to deliver it. Kind 2 sends the storage list with its
 * dialog, and kind 4 sends a history cursor with its presenter.
 */
package app.dispatch

import app.data.BrowserHistoryCursor
import app.log.MainThreadPoster
import app.network.StorageUtils
import app.task.UiUpdateRunnable
import app.task3.AdIdFetchTask
import app.ui.dialog.ChooseDownloadLocationDialog
import app.videoplayer.VideoBottomBar

import com.drasavik.common.ui.MiscInfoActivity
import com.drasavik.main.ui.presenter.WebBrowserHistoryPresenter

/**
 * Runs one of several unrelated jobs picked by kind (0, 2, 4 or 5). The payload must be the type
 * that kind casts it to, or run throws ClassCastException.
 */
class DispatchRunnable(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        // Any other kind, including 1 and 3, matches no branch, so run does nothing.
        when (kind) {
            0 -> {
                val activity = payload as MiscInfoActivity
                activity.googleAdIdItem.setComment(activity.advertisingId)
            }
            2 -> {
                val dialog = payload as ChooseDownloadLocationDialog
                MainThreadPoster.post(UiUpdateRunnable(2, dialog, StorageUtils.getStorages(true)))
            }
            4 -> {
                val presenter = payload as WebBrowserHistoryPresenter
                // Reads at most 2000 browser_history rows, newest first by last_visit_time_utc,
                // with only the id, url, host and title columns. The query passes the limit as the
                // string "2000".
                val cursor = BrowserHistoryCursor(
                    presenter.loadingDialog.database.getReadableDatabase().query(
                        "browser_history",
                        arrayOf("_id", "url", "host", "title"),
                        null, null, null, null, "last_visit_time_utc DESC", 2000L.toString()
                    )
                )
                MainThreadPoster.post(AdIdFetchTask(0, presenter, cursor))
            }
            5 -> {
                val bottomBar = payload as VideoBottomBar
                // Insets are set up only when a title bar exists and the windowInsetsSetUp flag is
                // still false.
                if (bottomBar.titleBar != null && !bottomBar.windowInsetsSetUp) {
                    bottomBar.setupWindowInsets()
                }
            }
        }
    }
}
