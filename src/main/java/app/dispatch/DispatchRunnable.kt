package app.dispatch

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import app.ads.loader.AdLoadHolder
import app.data.BrowserHistoryCursor
import app.data.DownloadInfoRepository
import app.log.MainThreadPoster
import app.network.StorageUtils
import app.task.UiUpdateRunnable
import app.task3.AdIdFetchTask
import app.ui.dialog.ChooseDownloadLocationDialog
import app.videoplayer.VideoBottomBar

import com.inmobi.media.Uk
import com.drasavik.common.ui.MiscInfoActivity
import com.drasavik.main.ui.presenter.WebBrowserHistoryPresenter

/**
 * Runs one of several unrelated jobs picked by kind. The payload must be the type that kind casts
 * it to, or run throws ClassCastException.
 */
class DispatchRunnable(@JvmField val payload: Any, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = payload as MiscInfoActivity
                activity.googleAdIdItem.setComment(activity.advertisingId)
            }
            1 -> Uk.c(payload as Uk)
            2 -> {
                val dialog = payload as ChooseDownloadLocationDialog
                MainThreadPoster.post(UiUpdateRunnable(2, dialog, StorageUtils.getStorages(true)))
            }
            3 -> {
                // If getWritableDatabase returns null, nothing is deleted and nothing is logged.
                val db: SQLiteDatabase? = (payload as DownloadInfoRepository.ClearTask).repository.dao.dbHelper.getWritableDatabase()
                if (db != null) {
                    // The delete commits only if setTransactionSuccessful is reached. On an
                    // exception the error is logged and endTransaction rolls the delete back.
                    db.beginTransaction()
                    try {
                        db.delete("video_download_info", null, null)
                        db.setTransactionSuccessful()
                    } catch (e: Exception) {
                        Log.w("VideoDownloadDatabaseHelper", "deleteAllDownloadInfos failed, exception = " + e.message)
                    } finally {
                        db.endTransaction()
                    }
                }
            }
            4 -> {
                val presenter = payload as WebBrowserHistoryPresenter
                // Loads at most the 2000 newest history rows, newest first by last_visit_time_utc.
                // The limit is passed as the string "2000".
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
                // Sets up window insets only when a title bar exists, and only once, as tracked by
                // windowInsetsSetUp.
                if (bottomBar.titleBar != null && !bottomBar.windowInsetsSetUp) {
                    bottomBar.setupWindowInsets()
                }
            }
            else -> {
                // Any kind other than 0 to 5 treats the payload as an AdLoadHolder.
                val holder = payload as AdLoadHolder
                holder.listener?.onAdLoaded(holder)
            }
        }
    }
}
