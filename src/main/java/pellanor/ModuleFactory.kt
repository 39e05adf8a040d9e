/*
 * Adapts a payload to LazyMessage and to an activity-result callback. get() treats the payload as
 * a ClickAction that yields a String, and onActivityResult treats it as the browser home fragment.
 * A payload of the other type throws ClassCastException in that method.
 */
package pellanor

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.activity.result.ActivityResult

import actions.ClickAction
import app.download.ui.WebBrowserHomeFragment
import app.lock.AppLockManager
import logging.LazyMessage
import app.support.ConfigPrefs
import result.ResultListener


class ModuleFactory(@JvmField val payload: Any, @JvmField val kind: Int)
    : LazyMessage, ResultListener {
    /**
     * Kind 0 (the kind its callers ask for a message) behaves as in CompositeCallback.
     */
    override fun get(): Any? {
        val messageBuilder = payload as ClickAction<*>
        return messageBuilder.invoke() as String
    }

    override fun onActivityResult(result: Any?) {
        val fragment = payload as WebBrowserHomeFragment
        // A non-null result of another type throws ClassCastException. A null result or any code
        // other than RESULT_OK changes nothing.
        val activityResult = result as ActivityResult?
        if (activityResult != null && activityResult.resultCode == Activity.RESULT_OK) {
            // On success the PIN setup view is hidden. Then the lock is enabled, screenshots are
            // disallowed and the session is marked unlocked if it is not already.
            fragment.setPinLayout.visibility = View.GONE
            val context = fragment.context
            val prefs = ConfigPrefs.prefs
            prefs.putBoolean(context, "enable_lock", true)
            prefs.putBoolean(fragment.context, "allow_screenshot", false)
            AppLockManager.getInstance()
            val unlockContext = fragment.context
            if (!ConfigPrefs.isUnlocked(unlockContext)) {
                prefs.putBoolean(unlockContext, "is_unlocked", true)
            }
        }
    }
}
