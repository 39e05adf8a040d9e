package pellanor

import android.os.Bundle

import actions.ClickAction
import analytics.AnalyticsTracker
import licensing.LicenseManager
import logging.LazyMessage
import app.ui.dialog.ImageVideoSelectFragment
import popup.PlayerPopup
import app.support.ConfigPrefs
import result.ResultListener
import app.videoplayer.FullScreenVideoController

/**
 * Shared callback whose behaviour depends on the type of [payload];
 * [kind] selects the branch of [get].
 */
class CompositeCallback(@JvmField val payload: Any, @JvmField val kind: Int) :
    LazyMessage, ResultListener, PlayerPopup.OnDismissListener {

    /**
     * Kind 0 (the kind its callers ask for a message) expects a ClickAction returning a String.
     * A payload of the wrong type throws ClassCastException.
     */
    override fun get(): Any? {
        val messageBuilder = payload as ClickAction<*>
        return messageBuilder.invoke() as String
    }


    /**
     * The listener methods ignore kind and cast payload directly. Each instance therefore works
     * only for the listener that matches its payload type.
     */
    override fun onActivityResult(result: Any?) {
        val fragment = payload as ImageVideoSelectFragment
        if (LicenseManager.getInstance().hasProLicense()) {
            val remoteConfig = LicenseManager.getInstance()
            // The toggle needs a license, an active "cloud" purchase and an existing switch. If
            // any is missing, nothing changes.
            if (remoteConfig.hasActivePurchase("cloud") && fragment.saveToCloudCheckBox != null) {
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

    /**
     * This clears the controller's popup reference on dismissal.
     */
    override fun onDismiss() {
        (payload as FullScreenVideoController).moreMenu = null
    }

}
