/*
 * Adapts one object to two callbacks: a lazily built log message when source is a String, and an
 * activity-result handler when source is a VaultEntryFragment. Each method casts source to its own
 * type, so an instance works only through the method that matches what it holds.
 */
package app.download.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.welvelix.common.activity.ThinkActivity
import com.drasavik.main.ui.activity.MainActivity
import logging.LazyMessage

class CallbackAdapter(
    val source: Any
) : result.ResultListener, LazyMessage {
    override fun get(): Any {
        val format = source as String
        return "Incorrect gradient type parameter - $format"
    }

    override fun onActivityResult(result: Any) {
        val fragment = source as VaultEntryFragment
        val result2 = result as ActivityResult
        VaultEntryFragment.LOG.debug("onResult")
        // Any code other than RESULT_OK takes the else branch.
        if (result2.resultCode == Activity.RESULT_OK) {
            val data = result2.data
            val activity = fragment.activity
            // Result data that is missing, or a host that is not MainActivity, ends the handling
            // with no further action.
            if (data == null || activity !is MainActivity) {
                return
            }
            // Only the "open_url" extra is read, and nothing opens when it is absent.
            val stringExtra = data.getStringExtra("open_url")
            stringExtra?.let {
                activity.openBrowserUrl(it, false, false)
            }
        } else {
            val activity2 = fragment.activity
            if (activity2 is MainActivity) {
                val thinkActivity: ThinkActivity = activity2
                thinkActivity.runWhenResumed(com.applovin.impl.sdk.utils.e_2(2, fragment, thinkActivity))
            }
        }
    }
}
