/*
 * Runnable that picks one of two UI updates by id: 2 runs the VisibilityRunnable only while the
 * fragment still has its battery-permission layout. Any other id passes a DownloadTaskData to the
 * presenter's view, provided that view and its context are both present.
 */
package app.task

import app.download.ui.DownloadingListFragment
import app.download.ui.VisibilityRunnable
import app.ui.callback2.ManagerView
import com.drasavik.main.business.download.model.DownloadTaskData
import com.drasavik.main.ui.presenter.DownloadedListPresenter

class DispatchRunnable2(val id: Int, val first: Any, val second: Any): Runnable{
    override fun run() {
        when(id){
            2 ->{
               val fragment = (first as DownloadingListFragment)
               val visibilityRunnable = second as VisibilityRunnable
                if (fragment.requestBatteryPermissionLayout != null) {
                    visibilityRunnable.run()
                }
            }
            else ->{
                val presenter = first as DownloadedListPresenter
                val task = second as DownloadTaskData
                // view is cast to a nullable ManagerView, so a missing view or context skips the
                // update rather than throwing.
                val v = presenter.view as ManagerView?
                if (v != null && v.context != null) {
                    v.updateManagedTask(task)
                }
            }
        }
    }

}
