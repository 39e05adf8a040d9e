/*
 * Listens for connectivity broadcasts. When a network is connected or connecting, it re-resolves
 * the ad unit ids and pushes a new config to AdManager only if that config differs from the
 * current one. The refresh is skipped when AdDirector.adRegion is null, or when the freshly
 * resolved mediation differs from that stored value, so a running session never switches
 * mediation. Any other action, a missing ConnectivityManager, a SecurityException or no active
 * network only produces log lines.
 */
package com.velvotra.director;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.Logger;

import ads5.AdManager;
import ads5.AdConfig2;

import ads.interstitial.AdDirector;
import ads.interstitial.MediationInfo;
import app.log.Logger2;

public class AdsNetworkChangeReceiver extends BroadcastReceiver {
    public static final Logger log = new Logger("AdsNetworkChangeReceiver");

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        // Any other action, including a null one, is logged and ignored.
        if (action == null || !action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            log.error("Unknown action: " + action, null);
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = null;
        if (connectivityManager != null) {
            // getActiveNetworkInfo can throw SecurityException without the network-state
            // permission. The error is logged and netInfo stays null, which the next check treats
            // as no network.
            try {
                netInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                log.error(null, e);
            }
        }

        if (netInfo == null) {
            log.debug("ActiveNetwork info is null, Network Is Not Available");
        } else {
            if (netInfo.isConnectedOrConnecting()) {
                log.debug("Network Available");
                Logger2 directorLog = AdDirector.logger;
                if (AdDirector.adRegion == null) {
                    directorLog.error("refreshAdUnitIds, sInitMediation is null, cancel refresh", null);
                } else {
                    MediationInfo mediationConfig = AdDirector.resolveUnitIds(context);
                    // A null mediation in the resolved info counts as "admob" for this comparison.
                    if (!AdDirector.adRegion.equals(mediationConfig.mediation != null ? mediationConfig.mediation : "admob")) {
                        directorLog.error("refreshAdUnitIds, mediation not equals with the init one, cancel refresh. InitMediation: "
                                + AdDirector.adRegion + ", To be changed mediation:" + mediationConfig.mediation, null);
                    } else {
                        AdConfig2 adUnitIdsConfig = AdDirector.createAdRequest(mediationConfig);
                        // An equal config means nothing changed, so updateConfig is not called.
                        if (adUnitIdsConfig.equals(AdManager.getInstance().config)) {
                            directorLog.debug("refreshAdUnitIds, new ads config equals with the old one, no need to refresh");
                        } else {
                            directorLog.debug("refreshAdUnitIds, adsUnitIdsConfig:" + mediationConfig);
                            AdManager.getInstance().updateConfig(adUnitIdsConfig);
                        }
                    }
                }
            } else {
                log.debug("Network Is Not Connected");
            }
        }
    }
}
