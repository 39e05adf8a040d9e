/*
 * One adapter class serves several unrelated listener interfaces by casting the wrapped target to
 * the type each callback needs. A callback whose type does not match the target throws
 * ClassCastException. So each instance must be built around the object it will serve, and
 * registered only for that callback.
 */
package pellanor

import android.view.View

import com.welvelix.thvideoplayer.ui.view.BookmarkSeekBar

import actions.ClickAction
import ads5.AdManager
import ads5.NativeTemplate
import app.download.ui.AdShowFailedCallback
import app.download.ui.WebBrowserHomeFragment
import app.util.AppUtils
import logging.LazyMessage
import nativeads.NativeAdFactory
import app.subtitle2.SyncOffsetListener
import app.player.dialogs.SubtitleSyncDialog

import wdownloader.webpage.picture.saver.video.downloader.R

class BookmarkSeekListener(@JvmField val target: Any)
    : LazyMessage, AdManager.NativeAdLoadListener, SyncOffsetListener, BookmarkSeekBar.BookmarkFlagClickListener {

    constructor(action: ClickAction<String>) : this(action as Any)

    override fun get(): Any? {
        return (target as ClickAction<*>).invoke() as String
    }

    /**
     * Changes smaller than 0.01 are ignored: at a stored 1.0, a new 1.005 changes nothing, and
     * 1.02 stores and redraws.
     */
    override fun onSyncOffset(offset: Float) {
        val self = target as SubtitleSyncDialog
        if (kotlin.math.abs(offset - self.syncOffset) > 0.01f) {
            self.syncOffset = offset
            self.updateOffsetText()
        }
    }

    override fun onNativeAdLoaded() {
        val self = target as WebBrowserHomeFragment
        val f = self.subscription
        // Shows an ad only with a valid subscription and a fragment still attached to an activity.
        if (f != null && f.isValid() && self.activity != null) {
            // On first show the hidden container is made visible and emptied.
            if (self.adContainer.visibility == View.GONE) {
                self.adContainer.visibility = View.VISIBLE
                self.adContainer.removeAllViews()
            }
            // Screens wider than 500 dp get the large layout. Narrower ones drop the container's
            // top padding and use the compact native layout.
            val ad: NativeTemplate = if (AppUtils.getScreenWidthDp(self.requireContext()) > 500) {
                NativeAdFactory.largeLayout().createViewModel()
            } else {
                self.adContainer.setPadding(
                    self.adContainer.paddingStart, 0,
                    self.adContainer.paddingEnd, self.adContainer.paddingBottom
                )
                NativeTemplate(R.layout.view_ads_native_7)
            }
            f.show(
                self.adContainer, ad,
                "N_WebTab",
                AdShowFailedCallback(self)
            )
        }
    }
}
