package pellanor

import android.content.Context
import android.view.View

import androidx.activity.result.ActivityResult

import actions.ClickAction
import app.download.ui.WebBrowserHomeFragment
import components.ComponentContainer
import components.ComponentFactory
import components.QualifiedKey
import core.CoreApp
import app.lock.AppLockManager
import logging.LazyMessage
import app.support.ConfigPrefs
import result.ResultListener
import usage.UsageConsumer
import usage.UsageController

import io.bidmachine.AdRequest
import io.bidmachine.BidMachineFetcher

import java.util.concurrent.Executor

import library.version.UserAgentSource

class ModuleFactory(@JvmField val payload: Any, @JvmField val kind: Int)
    : LazyMessage, ResultListener, ComponentFactory {
    /**
     * Kind 0 behaves as in CompositeCallback. Other kinds require payload to be an AdRequest.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val messageBuilder = payload as ClickAction<*>
                messageBuilder.invoke() as String
            }
            else -> {
                BidMachineFetcher.a(payload as AdRequest)
            }
        }
    }

    /**
     * payload must be the QualifiedKey that names the Executor. The remaining dependencies come
     * from the container.
     */
    override fun create(container: ComponentContainer): Any {
        val executorKey = payload as QualifiedKey
        return UsageController(
            container.get(Context::class.java),
            container.get(CoreApp::class.java).getKey(),
            container.providersOf(QualifiedKey.of(UsageConsumer::class.java)),
            container.providerOf(UserAgentSource::class.java),
            container.getQualified(executorKey) as Executor
        )
    }

    override fun onActivityResult(result: Any?) {
        val fragment = payload as WebBrowserHomeFragment
        val activityResult = result as ActivityResult?
        if (activityResult != null && activityResult.resultCode == -1) {
            fragment.setPinLayout.visibility = View.GONE
            val context = fragment.context
            val prefs = ConfigPrefs.prefs
            // Enabling the lock also turns off screenshots.
            prefs.putBoolean(context, "enable_lock", true)
            prefs.putBoolean(fragment.context, "allow_screenshot", false)
            // The returned instance is not used here.
            AppLockManager.getInstance()
            val unlockContext = fragment.context
            // is_unlocked is written only when it is not already unlocked.
            if (!ConfigPrefs.isUnlocked(unlockContext)) {
                prefs.putBoolean(unlockContext, "is_unlocked", true)
            }
        }
    }
}
