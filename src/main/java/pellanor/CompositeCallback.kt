package pellanor

import android.os.Bundle

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener

import ads.max.AdRevenueReporter
import maxads.AppOpenAdController

import actions.ClickAction
import adtypes.AdType
import analytics.AnalyticsTracker
import licensing.LicenseManager
import logging.LazyMessage
import app.ui.dialog.ImageVideoSelectFragment
import popup.PlayerPopup
import app.support.ConfigPrefs
import remoteconfig.RemoteConfigManager
import result.ResultListener
import app.videoplayer.FullScreenVideoController
import io.bidmachine.BidMachineFetcher

/**
 * Shared callback whose behaviour depends on the type of [payload];
 * [kind] selects the branch of [get].
 */
class CompositeCallback(@JvmField val payload: Any, @JvmField val kind: Int) :
    LazyMessage, MaxAdRevenueListener, ResultListener, PlayerPopup.OnDismissListener {

    /**
     * Kind 0 expects a ClickAction returning a String. Any other kind treats payload as a String.
     * A payload of the wrong type throws ClassCastException.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val messageBuilder = payload as ClickAction<*>
                messageBuilder.invoke() as String
            }

            else -> {
                BidMachineFetcher.c(payload as String)
            }
        }
    }


    /**
     * The listener methods ignore kind and cast payload directly. Each instance therefore works
     * only for the listener that matches its payload type.
     */
    override fun onActivityResult(result: Any?) {
        val fragment = payload as ImageVideoSelectFragment
        if (LicenseManager.getInstance().hasProLicense()) {
            val remoteConfig = RemoteConfigManager.getInstance()
            // The toggle needs a license, the "cloud" flag and an existing switch. If any is
            // missing, nothing changes.
            if (remoteConfig.isEnabled("cloud") && fragment.saveToCloudCheckBox != null) {
                AnalyticsTracker.getInstance().trackEvent("save_to_cloud_detect", null)
                val cloudSwitch = fragment.saveToCloudCheckBox
                // The switch is flipped first, and the flipped state is what gets persisted.
                cloudSwitch.isChecked = !cloudSwitch.isChecked
                val activity = fragment.requireActivity()
                val checked = fragment.saveToCloudCheckBox.isChecked
                ConfigPrefs.prefs.putBoolean(activity, "save_to_cloud_enable", checked)
            }
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // A null request reports nothing.
        val request = (payload as AppOpenAdController.AdLoadCallback).request
        if (request != null) {
            val controller = request.b as AppOpenAdController
            val requestTag = request.a
            val requestInfo = request.c as String
            val extras = request.d as Bundle
            AdRevenueReporter.getInstance().reportRevenue(controller.owner, AdType.AppOpen, ad, requestTag, requestInfo, extras)
        }
    }

    /**
     * This clears the controller's popup reference on dismissal.
     */
    override fun onDismiss() {
        (payload as FullScreenVideoController).moreMenu = null
    }

}
