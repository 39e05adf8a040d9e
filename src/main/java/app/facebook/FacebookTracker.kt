/*
 * Sends app analytics through the Facebook SDK. initialize starts the SDK and leaves the pending
 * action to FacebookInitializer. The track methods turn purchases, ad revenue, ad clicks and
 * configured events into calls on a new r_2 instance per call. Ad revenue builds up in
 * TrackPreferences until it reaches a threshold. Event names are looked up in BrowserConfig.
 */
package app.facebook

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.datastore.preferences.protobuf.h_2
import com.facebook.FacebookSdk
import com.facebook.appevents.r_2
import com.drasavik.application.MainApplication
import safety.CrashGuard
import app.download.ui.DelayedActionRunnable3
import app.log.Logger2
import app.prefs.KeyValueStore
import app.support.BrowserConfig
import app.util.BundleUtils
import ads2.AdRevenue
import wdownloader.webpage.picture.saver.video.downloader.R
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Currency
import java.util.HashMap
import java.util.Locale

/**
 * A non-null config makes trackInAppPurchase and trackAdRevenue log a debug line and return
 * without sending anything.
 */
class FacebookTracker(val application: MainApplication, val config: h_2?) : TrackHandler() {
    override fun initialize(runnable: DelayedActionRunnable3) {
        val context: Context = application
        // Placeholder resource values fail fast, and this throw sits outside the try below, so it
        // reaches the caller instead of being logged.
        if (context.getString(R.string.facebook_app_id) == "your_facebook_app_id" || context.getString(
                R.string.facebook_client_token
            ) == "your_facebook_client_token"
        ) {
            throw IllegalArgumentException("Please set facebook_app_id and facebook_client_token in your strings.xml")
        }
        try {
            // Completion is reported through FacebookInitializer, which runs the runnable; an
            // exception from sdkInitialize itself is only logged here.
            FacebookSdk.sdkInitialize(context, FacebookInitializer(this, runnable))
        } catch (e: Exception) {
            LOGGER.error("Fail to initialize Facebook SDK", e)
        }
    }

    override fun trackInAppPurchase(purchase: IapRevenueData) {
        val currentConfig: h_2? = config
        val logger = LOGGER
        if (currentConfig != null) {
            logger.debug("trackInAppPurchase disabled")
            return
        }
        val appEventsLogger = r_2(application, null)
        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency, and nothing in this method catches it.
        val currency = Currency.getInstance(purchase.currency)
        // throws when no config is set
        config!!
        val bigDecimal = BigDecimal.valueOf(purchase.value)
        val bundle = BundleUtils.create(
            "fb_content_type", purchase.iapType
        )
        bundle.putString("fb_content_id", purchase.skuId)
        bundle.putInt("free_trial", if (purchase.freeTrial) 1 else 0)
        bundle.putInt("discount_offer", if (purchase.discountOffer) 1 else 0)
        bundle.putString("estimate_value", purchase.estimate.toString())
        bundle.putString("value", purchase.value.toString())
        bundle.putString("iap_type", purchase.iapType)
        val contentValues: Bundle? = purchase.extras
        if (contentValues != null) {
            // Extras are copied last, so any of their keys overwrite the same keys set above, such
            // as value or iap_type.
            bundle.putAll(contentValues)
        }
        logger.debug("Send Facebook Purchase Event")
        // The purchase is logged only when CrashGuard reports neither this logger instance nor the
        // r_2 class; any Throwable goes to CrashGuard.handle instead of propagating.
        if (!CrashGuard.isCrashing(appEventsLogger)) {
            try {
                if (!CrashGuard.isCrashing(r_2::class.java)) {
                    try {
                        appEventsLogger.i(bigDecimal, currency, bundle, false, null)
                    } catch (th: Throwable) {
                        CrashGuard.handle(r_2::class.java, th)
                    }
                }
            } catch (th2: Throwable) {
                CrashGuard.handle(appEventsLogger, th2)
            }
        }
    }

    override fun trackAdRevenue(adRevenue: AdRevenue) {
        val currentConfig: h_2? = config
        val logger = LOGGER
        var threshold: Double = 0.0
        if (currentConfig != null) {
            logger.debug("trackAdRevenue disabled")
            return
        }
        val keyValueStore: KeyValueStore = TrackPreferences.store
        val context = application
        // Each call first adds its revenue to the stored running sum, so amounts below the
        // threshold are carried into later calls rather than lost.
        keyValueStore.putFloat(
            context, "ad_revenue_sum", (keyValueStore.getFloat(
                context,
                "ad_revenue_sum"
            ) + adRevenue.revenue.toFloat()).toDouble()
        )
        var revenueSum = keyValueStore.getFloat(context, "ad_revenue_sum").toDouble()
        if (currentConfig != null) {
            threshold = 0.001
        }
        // A non-positive threshold falls back to 0.001, the thousandth step used by the floor
        // below, so a sent amount is never zero.
        if (threshold <= 0.0) {
            threshold = 0.001
        }
        logger.debug(
            "Try to send Facebook AdImpression event, revenue: " + formatAmount(
                adRevenue.revenue
            ) + ", revenueSum: " + formatAmount(revenueSum) + ", threshold: " + threshold
        )
        if (revenueSum < threshold) {
            logger.debug("Revenue sum smaller than threshold, revenueSum: " + formatAmount(revenueSum) + ", threshold: " + threshold)
            return
        }
        // send whole thousandths and keep the remainder for later
        val floor = Math.floor(revenueSum * 1000.0) / 1000.0
        // Example: a stored sum of 0.0027 floors to 0.002, which is sent, and 0.0007 is written
        // back.
        revenueSum -= floor
        keyValueStore.putFloat(context, "ad_revenue_sum", revenueSum)
        val appEventsLogger = r_2(context, null)
        val bundle = Bundle()
        // The match is case-sensitive: only exactly Native, Banner or Rewarded get their own
        // types, and anything else, lowercase included, is reported as interstitial.
        bundle.putString(
            "ad_type", when (adRevenue.adType) {
                "Native" -> "native"
                "Banner" -> "banner"
                "Rewarded" -> "rewarded_video"
                else -> "interstitial"
            }
        )
        // An empty or null currency defaults to USD; otherwise it is upper-cased using the default
        // locale.
        bundle.putString(
            "fb_currency",
            if (TextUtils.isEmpty(adRevenue.currency)) "USD" else adRevenue.currency.uppercase(
                Locale.getDefault()
            )
        )
        appEventsLogger.e("AdImpression", floor, bundle)
        logger.debug("Send Facebook AdImpression event, revenue: " + formatAmount(floor) + ", left: " + formatAmount(revenueSum))
    }

    override fun updateList(list: ArrayList<*>) {
        // nothing to do for Facebook
    }

    /**
     * Clicks are sent whatever config holds, using the same ad-type mapping as trackAdRevenue.
     */
    override fun trackAdClick(adType: String) {
        val appEventsLogger = r_2(application, null)
        val bundle = Bundle()
        bundle.putString(
            "ad_type", when (adType) {
                "Native" -> "native"
                "Banner" -> "banner"
                "Rewarded" -> "rewarded_video"
                else -> "interstitial"
            }
        )
        appEventsLogger.d(bundle, "AdClick")
        LOGGER.debug("Send Facebook AdClick event")
    }

    override fun trackEvent(eventId: String, params: HashMap<String, Any>?) {
        try {
            // throws when no config is set
            config!!
            val eventName = BrowserConfig.getEventConfig(1).get(eventId) as String?
            if (TextUtils.isEmpty(eventName)) {
                LOGGER.debug("No need to send this event, eventId: $eventId")
                return
            }
            val appEventsLogger = r_2(application, null)
            // -1 means no amount: only a Double under value counts, so an Int or Float leaves -1
            // and the event goes out through d.
            var value: Double = -1.0
            val currency: String?
            if (params != null) {
                val rawValue = params.get("value")
                if (rawValue is Double) {
                    value = rawValue
                }
                val rawCurrency = params.get("currency")
                currency = if (rawCurrency is String) rawCurrency else null
            } else {
                currency = null
            }
            if (value > 0.0) {
                // params is non-null here because value only turns positive after reading it.
                // Example: {value=1.5, currency=USD, x=1} sends 1.5 with a bundle holding x and
                // fb_currency=USD.
                params!!.remove("value")
                params.remove("currency")
            }
            var bundle: Bundle? = null
            if (params != null) {
                bundle = Bundle()
                params.forEach(BundleEntryWriter(bundle))
            }
            // A non-empty currency can only come from a non-null params, so bundle exists here.
            if (!TextUtils.isEmpty(currency)) {
                bundle!!.putString("fb_currency", currency)
            }
            // When value is not positive, value and currency stay in params and were copied into
            // the bundle as well.
            if (value > 0.0) {
                appEventsLogger.e(eventName, value, bundle)
            } else {
                appEventsLogger.d(bundle, eventName)
            }
            LOGGER.debug("Send event, $eventId -> $eventName")
        } catch (e: Exception) {
            LOGGER.error("Fail to send event", e)
        }
    }

    companion object {
        val LOGGER = Logger2("FacebookTrackHandler")
        fun formatAmount(d: Double): String {
            // Uses five decimals in the default locale, so the output reads 0.00270 or 0,00270
            // depending on the decimal separator.
            return String.format(Locale.getDefault(), "%.5f", *arrayOf<Any>(d))
        }
    }
}
