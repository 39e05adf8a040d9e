/*
 * Records the activity the app is showing and marks session resume and pause as activities change.
 * The system calls each LifecycleListener callback: started and resumed store the activity in
 * ActivityHolder.currentActivity, resumed also queues a SessionResumeTask and paused queues a
 * SessionPauseTask. Every failure is swallowed.
 */
package io.bidmachine

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import app.executor.BackgroundExecutor

import utils.ActivityHolder

internal object ActivityTracker {
    internal class LifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            try {
                // WeakReference lets a finished activity be collected even while the holder still
                // points at it.
                ActivityHolder.currentActivity = WeakReference(activity)
            } catch (e: Throwable) {
            }
        }

        override fun onActivityResumed(activity: Activity) {
            try {
                ActivityHolder.currentActivity = WeakReference(activity)
                // Both session tasks go to BackgroundExecutor instead of running inside the
                // lifecycle callback.
                BackgroundExecutor.execute(SessionResumeTask())
            } catch (e: Throwable) {
            }
        }

        override fun onActivityPaused(activity: Activity) {
            try {
                BackgroundExecutor.execute(SessionPauseTask())
            } catch (e: Throwable) {
            }
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    @JvmField
    val initialized: AtomicBoolean = AtomicBoolean(false)
}
