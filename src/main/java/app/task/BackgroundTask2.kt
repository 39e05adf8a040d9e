package app.task

import app.log.MainThreadPoster
import app.player.ui.FileBrowserUpdater
import app.subtitle2.SubtitleFileBrowser
import app.subtitle2.SubtitleManager
import app.tasks.PairDispatchRunnable
import app.ui.callback2.TaskView
import com.drasavik.main.business.download.model.DownloadTaskData
import com.drasavik.main.ui.presenter.DownloadTaskPhotoViewPresenter

/**
 * Kind 1 lists the storage roots for a file browser; any other kind (2) shows a task on the photo
 * view. Each expects its own argument types; a mismatch makes run throw ClassCastException.
 */
class BackgroundTask2(val kind: Int, val first: Any, val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val task = first as SubtitleManager
                val request = second as FileBrowserUpdater
                try {
                    val roots = SubtitleFileBrowser.getStorageRoots()
                    // Root directories reach the callback through MainThreadPoster; on failure the
                    // error is logged and posted instead of thrown.
                    MainThreadPoster.post { request.update("", roots) }
                } catch (exception: Exception) {
                    SubtitleManager.LOG.error("Failed to browse root directories", exception)
                    MainThreadPoster.post(PairDispatchRunnable(2, request, exception))
                }
            }
            else -> {
                val presenter = first as DownloadTaskPhotoViewPresenter
                val task = second as DownloadTaskData
                (presenter.view as TaskView?)?.showTask(task)
            }
        }
    }
}
