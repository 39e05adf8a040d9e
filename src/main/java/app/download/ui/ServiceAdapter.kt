package app.download.ui

import android.content.Context
import android.view.View
import com.welvelix.common.ui.view.TitleBar
import io.bidmachine.BidMachine
import logging.LazyMessage

class ServiceAdapter(
    val owner: Any
) : titlebar.TitleBarClickCallback, ig.b_2.a_2,
    LazyMessage, y7.c_2.c_3 {
    override fun a(configuration: y7.c_2.b_2): y7.c_2 {
        val context = owner as Context
        val callback2 = configuration.c
        val name = configuration.b
        // A null or empty name is rejected before anything is built.
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return z7.d_2(context, name, callback2, true, true)
    }

    override fun onClick(view: View) {
        val fragment = owner as WebBrowserHomeFragment
        val logger = WebBrowserHomeFragment.LOG
        val parentFragment = fragment.parentFragment
        // A parent without the callback gets no action; otherwise a new tab opens first, then
        // bookmarks.
        if (parentFragment is WebBrowserHomeFragment.WebBrowserHomeCallback) {
            parentFragment.openNewTab()
            parentFragment.openBookmarks()
        }
    }

    override fun execute(): Any? {
        val upload = (owner as gg.o_2).i
        upload.d()
        // Always returns null; only the side effect matters.
        return null
    }

    override fun get(): Any? {
        val placementId = owner as String
        return BidMachine.a(placementId)
    }
}
