package app.task

import browser.FileBrowser
import browser.StorageRoots
import com.facebook.AccessToken
import com.facebook.internal.e0_2
import com.inmobi.media.l1_2
import com.inmobi.media.xk_2
import com.drasavik.main.business.download.model.DownloadTaskData
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter
import contract.DownloadTaskPhotoView
import delivery.ResultTask
import errors.ErrorTask
import listener.BrowseCallback
import threading.Dispatcher

/**
 * Each kind expects its own argument types; a mismatch makes run throw ClassCastException.
 */
class BackgroundTask2(val kind: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> l1_2.a(first as l1_2, second as xk_2)
            1 -> {
                val task = first as FileBrowser
                val request = second as BrowseCallback
                try {
                    val roots = StorageRoots.getRootDirectories()
                    // Root directories reach the callback through Dispatcher; on failure the error
                    // is logged and posted instead of thrown.
                    Dispatcher.post(ResultTask(2, request, roots))
                } catch (exception: Exception) {
                    FileBrowser.logger.d("Failed to browse root directories", exception)
                    Dispatcher.post(ErrorTask(1, request, exception))
                }
            }
            2 -> {
                val presenter = first as DownloadTaskPhotoViewPresenter
                val task = second as DownloadTaskData
                (presenter.view as DownloadTaskPhotoView?)?.showDownloadTask(task)
            }
            else -> {
                val applicationId = first as String
                val callback = second as pd.g_2
                if (ie.a_2.b(pd.g_2::class.java)) return
                // Catching Throwable means run never throws here; anything raised goes to
                // ie.a_2.a.
                try {
                    val input = applicationId.toByteArray(f40.a_2.b)
                    // key may be null, and a null key always leads to a new request.
                    val key = e0_2.t("MD5", input)
                    val currentAccessToken = AccessToken.b_2.b()
                    // Only sent when the MD5 digest differs from the stored one
                    if (key == null || key != callback.d) {
                        val request = pd.g_2.a_2.a(applicationId, currentAccessToken, com.facebook.c_2.b())
                        callback.b(request, key)
                    }
                } catch (throwable: Throwable) {
                    ie.a_2.a(pd.g_2::class.java, throwable)
                }
            }
        }
    }
}
