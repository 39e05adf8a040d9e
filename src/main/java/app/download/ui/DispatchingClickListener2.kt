/*
 * Routes a view click to one of five fixed actions chosen by actionType, casting target to the
 * type that action needs. 0 dismisses a DialogFragment allowing state loss, 1 finishes a
 * WebViewActivity, 2 invokes a ClickActionHolder's onClick, 3 forwards a sleep-timer click to the
 * action bar's listener, and any other value finishes a page's owner activity with RESULT_OK.
 */
package app.download.ui

import app.adapters.EventTracker
import android.app.Activity
import android.view.View
import com.welvelix.common.ui.activity.WebViewActivity
import com.welvelix.thvideoplayer.ui.view.VideoActionBarView
import com.drasavik.main.ui.activity.WebBrowserNavigationActivity
import androidx.fragment.app.DialogFragment
import app.videoplayer.PlayerActionListener
import playback.ActionBarListenerHolder
import widget.ClickActionHolder

class DispatchingClickListener2(@JvmField val target: Any?, @JvmField val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            // The caller must pair each actionType with a target of the matching type; any
            // mismatch throws ClassCastException when the click arrives.
            0 -> (target as DialogFragment).dismissAllowingStateLoss()
            1 -> (target as WebViewActivity<*>).finish()
            2 -> (target as ClickActionHolder).onClick.invoke()
            3 -> {
                val playerListener: ActionBarListenerHolder? =
                    (target as VideoActionBarView).actionListener
                // A VideoActionBarView with no listener set makes the click a no-op; a non-null
                // listener must also be a PlayerActionListener.
                if (playerListener != null)
                    (playerListener as PlayerActionListener).onSleepTimerClick()
            }

            else -> {
                val habitClickListener =
                    target as WebBrowserNavigationActivity.PageCallback
                EventTracker.getInstance().trackEvent("click_navigation_url", null)

                val navigationActivity: Activity = habitClickListener.owner
                // The click is tracked first, then the owner activity returns RESULT_OK before
                // closing, so whatever started it sees success.
                navigationActivity.setResult(Activity.RESULT_OK)
                navigationActivity.finish()
            }
        }
    }
}
