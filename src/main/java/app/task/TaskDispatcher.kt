package app.task

import android.app.Activity
import app.tabs.TabFragment
import app.tabs.TabManager
import com.google.android.ump.UserMessagingPlatform
import app.ump.DismissRunnableListener
import app.ump.UmpCallback

/**
 * Runs one of two unrelated actions chosen by id (1 and 4, the ids its callers use). first and
 * second are cast per branch, so a mismatched pair throws ClassCastException when run.
 */
class TaskDispatcher(val id: Int, val first: Any, val second: Any) : Runnable{
    override fun run() {
        when(id){
            1 -> {
                val manager = first as TabManager
                val currentTab = second as TabFragment
                // Skips a detached tab or one without a context, so onTabShown never runs on a tab
                // that cannot show.
                if (currentTab.isDetached || currentTab.context == null) {
                    return
                }
                val currentTag = currentTab.tag
                // Only the tab that is still the manager's current one is notified. A tab switched
                // away from before this ran is ignored.
                if (currentTag == null || currentTag != manager.selectedTag) {
                    return
                }
                currentTab.onTabShown()
            }
            4 ->{
                // onNetworkComplete is called on the callback before the consent form is
                // requested.
                val dlg = (first as UmpCallback).apply {onNetworkComplete() }
                val activity = second as Activity
                val dismissListener = BackgroundTask(dlg, 3)
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, DismissRunnableListener(activity, dismissListener))
            }
        }
    }

}
