/*
 * Handles a title bar click in the download task video player. It first asks the activity to
 * refresh its UI. Then, if a current task exists, it shows a delete dialog and registers a
 * DeleteConfirmListener for that task under "request_key_delete_download_task", with the activity
 * as lifecycle owner.
 */
package app.download

import android.view.View

import app.ui.dialog.DeleteTaskDialog

import com.welvelix.common.ui.view.TitleBar
import com.drasavik.main.ui.activity.video.DownloadTaskVideoPlayerActivity

class PlayerCallbacks(@JvmField val target: Any) :
    titlebar.TitleBarClickCallback {

    override fun onClick(view: View) {
        val activity = target as DownloadTaskVideoPlayerActivity

        activity.dispatchUiRefresh()

        val info = activity.getCurrentTaskData()
        // With no current task data the click only triggers the UI refresh.
        if (info != null) {
            val dialog = DeleteTaskDialog.newInstance(activity)
            val fragmentManager = activity.getSupportFragmentManager()

            // Adds the dialog in a fragment transaction and commits it
            val transaction = fragmentManager.beginTransaction()
            transaction.add(
                dialog,
                "DeleteDownloadingTaskDialogFragment"
            )
            transaction.commit()

            // commit only schedules the transaction, so this listener is in place before the
            // dialog can send a result.
            activity.getSupportFragmentManager()
                .setFragmentResultListener(
                    "request_key_delete_download_task",
                    activity,
                    DeleteConfirmListener(activity, info)
                )
        }
    }
}
