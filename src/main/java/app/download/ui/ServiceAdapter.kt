package app.download.ui

import android.view.View
import com.welvelix.common.ui.view.TitleBar

class ServiceAdapter(
    val owner: Any
) : titlebar.TitleBarClickCallback {
    override fun onClick(view: View) {
        val fragment = owner as WebBrowserHomeFragment
        val logger = WebBrowserHomeFragment.LOG
        val parentFragment = fragment.parentFragment
        // A parent without the callback gets no action; otherwise a new tab opens first, then
        // the tab manager.
        if (parentFragment is WebBrowserHomeFragment.WebBrowserHomeCallback) {
            parentFragment.openNewTab()
            parentFragment.openTabManager()
        }
    }
}
