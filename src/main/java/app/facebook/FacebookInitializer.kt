/*
 * Callback for the end of Facebook SDK startup. It calls into r_2 with the tracker's application
 * and queues a background ni_2 task for the tracker, at most once per install as recorded by a
 * stored flag. Only after that does it run the pending callback.
 */
package app.facebook

import app.download.ui.DelayedActionRunnable3
import app.log.ThreadPools
import app.prefs.KeyValueStore
import com.facebook.FacebookSdk
import com.facebook.appevents.r_2
import com.ironsource.ni_2

/**
 * After the Facebook SDK has started, [first] is the tracker and [second] the callback to run.
 */
class FacebookInitializer(
    val first: Any?,
    val second: Any?
) : FacebookSdk.InitializeCallback {
    override fun onInitialized() {
        // These casts throw ClassCastException if the constructor received anything other than a
        // FacebookTracker and a DelayedActionRunnable3.
        val tracker = first as FacebookTracker
        val callback = second as DelayedActionRunnable3
        FacebookTracker.LOGGER.debug("Facebook SDK initialized")
        val application = tracker.application
        r_2.c
        r_2.a_2.b(application, null)
        val obj: KeyValueStore = TrackPreferences.store
        if (!obj.getBoolean(
                application,
                "has_check_facebook_install_referrer",
                false
            )
        ) {
            ThreadPools.normalPriorityExecutor.execute(
                ni_2(
                    tracker,
                    2
                )
            )
            // The flag is set right after the task is queued, not after it finishes, so a task
            // that fails is not queued again later.
            obj.putBoolean(
                application,
                "has_check_facebook_install_referrer",
                true
            )
        }
        callback.run()
    }
}
