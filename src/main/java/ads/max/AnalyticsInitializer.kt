/*
 * Lets one object play two roles: as a MAX revenue listener it forwards each paid ad to
 * AdRevenueReporter, and as an Executable it configures BidMachine analytics from an InitResponse
 * and then calls owner.p.configure. Both roles share four untyped fields whose real types depend
 * on which constructor built the object, so each entry point casts them back.
 */
package ads.max

import adtypes.AdType
import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.init.AnalyticsConfigMapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import io.bidmachine.Executable
import io.bidmachine.a1_2
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.InitResponse

class AnalyticsInitializer : MaxAdRevenueListener, Executable {
    val sdk: Any
    val sessionId: String
    val initSessionId: String
    val data: Any

    /**
     * Builds the revenue-listener form, which only onAdRevenuePaid can use.
     */
    constructor(sdk: Activity, sessionId: String, initSessionId: String, data: Bundle) {
        this.sdk = sdk
        this.sessionId = sessionId
        this.initSessionId = initSessionId
        this.data = data
    }

    /**
     * Builds the Executable form; data and initSessionId come in the opposite order from the other
     * constructor.
     */
    constructor(sdk: a1_2, sessionId: String, data: InitResponse, initSessionId: String) {
        this.sdk = sdk
        this.sessionId = sessionId
        this.data = data
        this.initSessionId = initSessionId
    }

    /**
     * Reports every paid ad as an interstitial; the casts throw ClassCastException if the object
     * came from the a1_2 constructor.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        AdRevenueReporter.getInstance().reportMaxAdRevenue(
            sdk as Activity,
            AdType.Interstitial,
            ad,
            sessionId,
            initSessionId,
            data as Bundle
        )
    }

    override fun execute(o: Any) {
        val owner = sdk as a1_2
        val initResponse = data as InitResponse
        val context = o as Context
        owner.o.javaClass
        val currentSessionId = sessionId
        val initResponseSessionId = initSessionId
        try {
            // Without a V2 analytics config, the analytics setup is skipped and only the final
            // configure call runs.
            if (initResponse.hasSdkAnalyticConfigV2()) {
                val sdkAnalyticConfig = initResponse.sdkAnalyticConfigV2
                val monitors = sdkAnalyticConfig.monitorsList.map(AnalyticsConfigMapper::toMonitorConfig)
                val readers = sdkAnalyticConfig.readersList.map(AnalyticsConfigMapper::toReaderConfig)
                val privateExtras = initResponse.extras.getPrivate()
                val bpk = sdkAnalyticConfig.bpk.value
                BidMachineAnalytics.configure(
                    context,
                    AnalyticsConfig(
                        initResponseSessionId,
                        monitors,
                        readers,
                        bpk,
                        privateExtras
                    )
                )
                // Configures a second time under the current session when it differs: init session
                // "i1" with session "s2" configures "i1" and then "s2", while equal ids configure
                // once.
                if (currentSessionId != initResponseSessionId) {
                    BidMachineAnalytics.configure(
                        context, AnalyticsConfig(
                            currentSessionId,
                            monitors,
                            readers,
                            bpk,
                            privateExtras
                        )
                    )
                }
            }
        } catch (ignore: Throwable) {
            // Analytics setup is best-effort; failures must not block configuration
        }
        // Runs after the try block, so an analytics failure never stops this call.
        owner.p.configure(context, initResponse)
    }
}
