package app.task

import app.download.ui.DownloadingListFragment
import app.download.ui.VisibilityRunnable
import app.safety.CrashGuard
import app.ui.callback2.ManagerView
import com.facebook.appevents.a_2
import com.facebook.appevents.d_2
import com.facebook.appevents.l_2
import com.facebook.appevents.o_2
import com.facebook.appevents.r_2
import com.facebook.appevents.x_2
import com.inmobi.media.oh_2
import com.inmobi.media.sh_2
import com.drasavik.main.business.download.model.DownloadTaskData
import com.drasavik.main.ui.presenter.DownloadedListPresenter
import java.util.concurrent.TimeUnit

class DispatchRunnable2(val id: Int, val first: Any, val second: Any): Runnable{
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(id){
            0 ->{
               oh_2.a(first as (Any?) -> Any?, second as sh_2)
            }
            1 ->{
                val accessTokenAppId = first as a_2
                val event = second as d_2
                if (CrashGuard.isObjectCrashing(l_2::class.java)) {
                    return
                }
                try {
                    // The event is added while holding l_2.c's lock.
                    synchronized(l_2.c) {
                        val eventsForKey = l_2.c.d(accessTokenAppId)
                        eventsForKey?.a(event)
                    }
                    val audienceMode = r_2.a_2.d()
                    // Unless the mode is EXPLICIT_ONLY, going past l_2.b queued events calls l_2.d
                    // at once. Otherwise l_2.f is scheduled 15 seconds out, and only when none is
                    // pending, so repeated events do not stack timers.
                    if (audienceMode != o_2.EXPLICIT_ONLY && l_2.c.c() > l_2.b) {
                        l_2.d(x_2.EVENT_THRESHOLD)
                    } else if (l_2.e == null) {
                        l_2.e = l_2.d.schedule(l_2.f, 15, TimeUnit.SECONDS)
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(l_2::class.java, th)
                }
            }
            2 ->{
               val fragment = (first as DownloadingListFragment)
               val visibilityRunnable = second as VisibilityRunnable
                // The runnable runs only while the battery permission layout exists.
                if (fragment.requestBatteryPermissionLayout != null) {
                    visibilityRunnable.run()
                }
            }
            else ->{
                val presenter = first as DownloadedListPresenter
                val task = second as DownloadTaskData
                // The view may already be gone. The task is applied only to a view that still has
                // a context.
                val v = presenter.view as ManagerView?
                if (v != null && v.context != null) {
                    v.updateManagedTask(task)
                }
            }
        }
    }

}
