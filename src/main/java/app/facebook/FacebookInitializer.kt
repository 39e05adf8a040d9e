package app.facebook

import app.download.ui.DelayedActionRunnable3
import app.futures.FutureAdapter
import app.log.ThreadPools
import app.prefs.KeyValueStore
import app.work.CompleterRunnable
import app.work.InlineExecutor
import com.facebook.FacebookSdk
import com.facebook.appevents.r_2
import com.ironsource.ni_2
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves two callbacks: after the Facebook SDK has started, [first] is the tracker and [second]
 * the callback to run; as a future resolver, [first] is the executor and [second] the task.
 */
class FacebookInitializer(
    val first: Any?,
    val second: Any?
) : FacebookSdk.InitializeCallback, FutureAdapter.Resolver<Any?> {
    /**
     * Both casts assume this instance was built by FacebookTracker.initialize; any other pairing
     * throws ClassCastException.
     */
    override fun onInitialized() {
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
            // The flag is stored right after queuing, not after the task finishes, so this check
            // runs once per install even if the task fails.
            ThreadPools.normalPriorityExecutor.execute(
                ni_2(
                    tracker,
                    2
                )
            )
            obj.putBoolean(
                application,
                "has_check_facebook_install_referrer",
                true
            )
        }
        // The callback runs last, after the referrer check is queued or skipped.
        callback.run()
    }

    override fun attachCompleter(completer: FutureAdapter.Completer<Any?>): Any? {
        val executor = first as Executor
        val task = second as Function0<*>
        val atomicBoolean = AtomicBoolean(false)
        // The inline executor runs the listener on the cancelling thread, and the same flag goes
        // to the runnable below.
        completer.cancellationFuture?.addListener(
            ni_2(
                atomicBoolean,
                3
            ), InlineExecutor.INSTANCE
        )
        executor.execute(
            CompleterRunnable(
                atomicBoolean,
                completer,
                task
            )
        )
        // Unit is the debug tag returned to the future adapter.
        return Unit
    }
}
